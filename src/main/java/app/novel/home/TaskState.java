package app.novel.home;

/**
 * The store's pages in the home, in the order of their tabs: recommend, male, female.
 */
public enum TaskState {
    RECOMMEND,
    MALE,
    FEMALE
}
