package ad.inside.view;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface AdStateListener {}
