package app.search.config;

public final class ApiUrls {

  private ApiUrls() {
    // Hide constructor
  }

}
