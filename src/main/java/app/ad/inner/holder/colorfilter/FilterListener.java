package app.ad.inner.holder.colorfilter;

/** Hears a colour filter's change; ColorFilterHolder carries one on the bus. */
public interface FilterListener {
}
