package app.obrovia.core.task;

/** A named step of a keyed job or request (parse, handle, call type and mode); it does nothing by itself. */
public class Step {
}
