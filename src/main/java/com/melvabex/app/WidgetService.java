/*
 * Supplies the pages of the widget's page flipper. HomeWidgetMaxsip binds this service with an
 * intent that carries the widget id and a JSON list in the "data" extra. WidgetFactory parses that
 * list once in its constructor, and getViewAt renders one item per position: an optional text, and
 * an optional image fetched from its address and scaled to 600 by 600. Rendering an item with a
 * url also stores that url in widget_prefs, where HomeWidgetMaxsip reads it for its web link, so
 * the stored value follows the last such item rendered.
 */
package com.melvabex.app;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public final class WidgetService extends RemoteViewsService {

    private static final String tag = WidgetService.class.getSimpleName();
    // Static function to return the tag
    public static String getTag() {
        return tag;
    }
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Log the call to onGetViewFactory
        Log.d(tag, "onGetViewFactory()");
        return new WidgetFactory(intent);
    }

    // Inner class for managing the RemoteViews
    final class WidgetFactory implements RemoteViewsFactory {

        private final List<WidgetModel> widgetModels;

        private final int appWidgetId;
        private final SharedPreferences prefs;

        // Constructor that initializes the widgetModels list and retrieves the data from intent extras
        public WidgetFactory(Intent intent) {
            this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            String data = intent.getStringExtra("data");
            // Parsed only here. onDataSetChanged leaves the list unchanged, so new data reaches
            // the widget only through a new factory, made from a new adapter intent.
            widgetModels = new Gson().fromJson(data, new WidgetListType().getType());
            prefs = WidgetService.this.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
            Log.d(WidgetService.getTag(), "init: " + this.appWidgetId);
        }

        @Override
        public int getCount() {
            // The page count is the number of parsed items.
            int value = widgetModels.size();
            Log.d(WidgetService.getTag(), "getCount() " + value);
            return value;
        }

        @Override
        public long getItemId(int position) {
            Log.d(WidgetService.getTag(), "getItemId()");
            // The position doubles as the id. hasStableIds can report it as stable because the
            // list never changes inside this factory.
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            Log.d(WidgetService.getTag(), "getLoadingView()");
            // Shown in place of an item while its getViewAt call is still running, for example
            // during the image download.
            return new RemoteViews(getPackageName(), R.layout.loading);
        }

        // Function to return RemoteViews item at a specific position
        @Override
        public RemoteViews getViewAt(int position) {
            Log.d(tag, "getViewAt()" + widgetModels.get(position).getImg());
            RemoteViews views = new RemoteViews(WidgetService.this.getPackageName(), R.layout.widget_item);
            // An empty msg or img hides its view, and an empty url is not stored.
            CharSequence msg = widgetModels.get(position).getMsg();
            String img = widgetModels.get(position).getImg();
            String url = widgetModels.get(position).getUrl();

            if (msg.length() > 0) {
                views.setViewVisibility(R.id.widgetItemText, View.VISIBLE);
                views.setTextViewText(R.id.widgetItemText, msg);
            } else {
                views.setViewVisibility(R.id.widgetItemText, View.GONE);
            }

            if (img.length() > 0) {
                views.setViewVisibility(R.id.notifyImg, View.VISIBLE);
                // Any error in the download or decode is logged, and the item is still returned
                // with the image view visible but without a bitmap.
                try {
                    URL imageUrl = new URL(img);
                    // The download runs synchronously. The widget host calls getViewAt off the
                    // main thread, so blocking here is allowed.
                    InputStream inputStream = imageUrl.openConnection().getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // decodeStream returns null for data it cannot decode. In that case the image
                    // view stays visible and empty.
                    if (bitmap != null) {
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        Log.d(tag, "Bitmap size - Width: " + imageWidth + ", Height: " + imageHeight);
                        int newWidth = 600;
                        int newHeight = 600;

                        // Each image is forced to 600 by 600 whatever its shape. For example, 1200
                        // by 400 is halved in width and stretched 1.5 times in height, and false
                        // turns off filtering.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                        views.setImageViewBitmap(R.id.notifyImg, scaledBitmap);
                        Log.d(tag, "getViewAt: Image not null");
                    } else {
                        Log.d(tag, "getViewAt: Image is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "getViewAt: Error: " + e.getMessage());
                }
            } else {
                views.setViewVisibility(R.id.notifyImg, View.GONE);
            }

            if (url.length() > 0) {
                // apply writes asynchronously. The last item with a url that is rendered wins, so
                // the stored value depends on which pages the host has drawn.
                prefs.edit().putString("url", url).apply();
            }
            return views;
        }

        @Override
        public int getViewTypeCount() {
            Log.d(WidgetService.getTag(), "getViewTypeCount()");
            // Every item uses the single widget_item layout.
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            Log.d(WidgetService.getTag(), "hasStableIds()");
            return true;
        }

        @Override
        public void onCreate() {
            Log.d(WidgetService.getTag(), "onCreate()");
        }

        @Override
        public void onDataSetChanged() {
            Log.d(WidgetService.getTag(), "onDataSetChanged()");
        }

        @Override
        public void onDestroy() {
            Log.d(WidgetService.getTag(), "onDestroy()");
        }
    }
}
