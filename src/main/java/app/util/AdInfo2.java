/*
 * Wraps a Fetcher so its blocking fetch runs inside a task given to
 * MainThreadUtils.executeBackground, with the fetched value passed to a success ItemChecker
 * through MainThreadUtils.postToMain. Exceptions thrown by fetch go to an optional error
 * ItemChecker.
 */
package app.util;

public class AdInfo2<T>
{
    public Fetcher<T> fetcher;

    public AdInfo2(Fetcher<T> fetcher)
    {
        this.fetcher = fetcher;

    }

    public static <T> Fetcher<T> getFetcher(AdInfo2<T> instance)
    {
        return instance.fetcher;
    }

    public static <T> AdInfo2<T> of(Fetcher<T> fetcher)
    {
        return new AdInfo2<T>(fetcher);
    }

    /**
     * With no error callback, any exception from fetch is caught and dropped.
     */
    public void load(ItemChecker<T> success)
    {
        load(success, null);
    }

    // Fetches on a background thread and hands the result to the main thread.
    public void load(final ItemChecker<T> success, final ItemChecker<Exception> error)
    {
        MainThreadUtils.executeBackground(new Runnable()
        {
            @Override
            public void run()
            {

                try
                {
                    final T data = getFetcher(AdInfo2.this).fetch();
                    MainThreadUtils.postToMain(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            success.test(data);
                        }
                    });
                } catch (Exception ex)
                {
                    // The error callback runs inside the background task itself, not through
                    // postToMain, and exceptions thrown later by success.test are outside this
                    // try.
                    if (error != null)
                        error.test(ex);
                }
            }
        });
    }

    public interface Fetcher<T>
    {
        T fetch();
    }

}
