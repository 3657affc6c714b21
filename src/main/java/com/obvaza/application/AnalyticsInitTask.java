/*
 * Runnable that calls z.b() and then z.a() with the application singleton and a fixed string, in
 * that order.
 */
package com.obvaza.application;

class AnalyticsInitTask
        implements Runnable
{
    AnalyticsInitTask(ObvaZaApplication app)
    {
        this.app = app;
    }

    @Override
    public void run()
    {
        com.b.a.z.b();
        com.b.a.z.a(ObvaZaApplication.getInstance(), "YOUR_APP_ID");
    }

    final ObvaZaApplication app;
}
