/*
 * Draws the home-screen widget and handles taps on its arrows. onUpdate reads the shared widget
 * data and, for each widget id, shows one of two areas: a page flipper whose pages come from
 * WidgetService, fed with the JSON list stored under "widgetData", or three text fields filled
 * from "data", "sms" and "call". The arrows send broadcasts back to this class with a custom
 * action. onReceive turns those into showNext or showPrevious on the flipper, then passes the
 * intent to the base provider. The web link opens the "url" that WidgetService writes into
 * widget_prefs.
 */
package com.melvabex.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetBackgroundIntent;
import es.antonborri.home_widget.HomeWidgetLaunchIntent;
import es.antonborri.home_widget.HomeWidgetProvider;

import java.util.Objects;

public final class HomeWidgetMaxsip extends HomeWidgetProvider {

    private final String refreshAction ;
    /**
     * onReceive compares incoming actions against nextAction and backAction, so the arrow intents
     * built in onUpdate must carry exactly these strings.
     */
    private final String nextAction ;
    private final String backAction ;

    public HomeWidgetMaxsip(){
         refreshAction = "ACTION_REFRESH";
         nextAction = "ACTION_NEXT";
         backAction = "ACTION_BACK";
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            RemoteViews cardViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // isMsg picks the area: true shows main with the flipper and hides dataLayout, false
            // does the reverse; a missing key counts as false.
            boolean isMsg = widgetData.getBoolean("isMsg", false);
            // If the key is absent, a one-item list with a prompt text, an image address and an
            // empty url is used, so the adapter always gets some JSON.
            String widgetDataString = widgetData.getString("widgetData", "[{\"msg\":\"Click to Refresh\",\"img\":\"https://cdn.appvendor.example/wp-content/uploads/2023/07/logo-3.png\",\"url\":\"\"}]");
            if (isMsg) {
                views.setViewVisibility(R.id.main, View.VISIBLE);
                views.setViewVisibility(R.id.dataLayout, View.GONE);
                Intent adapterIntent = new Intent(context, WidgetService.class);
                adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                adapterIntent.putExtra("data", widgetDataString);
                // Turning the intent into its own data URI makes the adapter intent differ for
                // each widget id, because intents that differ only in extras compare as equal.
                adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
                cardViews.setRemoteAdapter(R.id.page_flipper, adapterIntent);
                // WidgetService writes this value when it renders an item with a non-empty url;
                // until then the fallback address is used.
                String url = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).getString("url", "https://www.google.com");
                views.setOnClickPendingIntent(
                        R.id.web,
                        HomeWidgetLaunchIntent.INSTANCE.getActivity(context, MainActivity.class, Uri.parse(url))
                );
            } else {
                views.setViewVisibility(R.id.main, View.GONE);
                views.setViewVisibility(R.id.dataLayout, View.VISIBLE);
                String widgetDataText = widgetData.getString("data", null);
                // Each text field falls back to a fixed label when its key is missing.
                views.setTextViewText(R.id.widget_data, widgetDataText != null ? widgetDataText : "Join");
                String widgetSms = widgetData.getString("sms", null);
                views.setTextViewText(R.id.widget_sms, widgetSms != null ? widgetSms : "Acme");
                String widgetCalls = widgetData.getString("call", null);
                views.setTextViewText(R.id.widget_calls, widgetCalls != null ? widgetCalls : "First");
            }
            // Set in both branches, so the home view always sends a homeWidget URI through the
            // home_widget library's background broadcast.
            views.setOnClickPendingIntent(
                    R.id.home,
                    HomeWidgetBackgroundIntent.INSTANCE.getBroadcast(
                            context,
                            Uri.parse("homeWidget://swipe")
                    )
            );
            Intent nextIntent = new Intent(context, HomeWidgetMaxsip.class);
            nextIntent.setAction(nextAction);
            nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Next and back use the widget id as request code and differ only in their action,
            // which keeps their PendingIntents apart.
            cardViews.setOnClickPendingIntent(R.id.next, PendingIntent.getBroadcast(context, appWidgetId, nextIntent, PendingIntent.FLAG_IMMUTABLE));

            Intent backIntent = new Intent(context, HomeWidgetMaxsip.class);
            backIntent.setAction(backAction);
            backIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            cardViews.setOnClickPendingIntent(R.id.back, PendingIntent.getBroadcast(context, appWidgetId, backIntent, PendingIntent.FLAG_IMMUTABLE));
            // Both RemoteViews inflate widget_layout. cardViews carries the adapter and arrow
            // clicks; views carries visibility, text and the other clicks. cardViews is sent
            // first, views is merged into it.
            appWidgetManager.updateAppWidget(appWidgetId, cardViews);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The intent is dropped here without reaching the base provider.
        if (action == null) {
            Log.e("TAG", "onReceive: action is null");
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        if (Objects.equals(action, nextAction)) {
            views.showNext(R.id.page_flipper);
            // The widget id comes from the arrow intent's extra. The partial update applies only
            // the flipper step and leaves the rest of the widget as it is.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID), views);
        }
        if (Objects.equals(action, backAction)) {
            views.showPrevious(R.id.page_flipper);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID), views);
        }
        // Every non-null action is passed on, so the base provider still handles the standard
        // widget broadcasts, including the arrow ones already acted on above.
        super.onReceive(context, intent);
    }

}
