package lib.base.concurrent.executor.api;

/**
 * A holder of the pools a scheduler hands its tasks to.
 */
public interface TaskFilter {
}
