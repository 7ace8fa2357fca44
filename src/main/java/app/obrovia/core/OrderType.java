package app.obrovia.core;

/** How a task detail screen is opened: from the tasks on offer (ORDER) or from the user's own tasks (MYORDER). */
public enum OrderType {
    ORDER(0),
    MYORDER(1);

    public final int id;

    OrderType(int id) {
        this.id = id;
    }

    public int code() {
        return id;
    }

    public int value() {
        return id;
    }

    public int getValue() {
        return id;
    }
}
