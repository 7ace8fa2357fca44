package app;

/** Takes the path a provider resolved (PathSetter keeps it for every reader). */
public interface EventPusher {
    void setPath(String path);
}
