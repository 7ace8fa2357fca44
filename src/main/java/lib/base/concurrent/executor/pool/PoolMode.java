package lib.base.concurrent.executor.pool;

/**
 * ARTERY pools run the scheduler's main line; a SERIAL pool runs the serial line, whose queue is
 * flushed when one of its slots comes free.
 */
public enum PoolMode {
    ARTERY,
    SERIAL
}
