/*
 * Exercises WidgetService's card factory without a widget host, built from an intent with a widget
 * id and a JSON array of two cards. It must report both cards and render the first card's text and
 * image. It must hide text and image for the card whose msg and img are empty. It must also keep
 * the first url in widget_prefs and use the loading layout as its placeholder.
 */
package com.melvabex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {

    @Test
    public void factoryShowsEachCardAndSavesItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // The card image is a test resource referenced by its URL string.
        String img = getClass().getResource("/card.png").toString();
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
                .putExtra("data", "[{\"msg\":\"One\",\"img\":\"" + img + "\",\"url\":\"https://a.example/1\"},{\"msg\":\"\",\"img\":\"\",\"url\":\"\"}]");
        WidgetService service = Robolectric.setupService(WidgetService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        assertEquals(2, factory.getCount());
        // apply with no parent inflates the card's RemoteViews into a real view to inspect.
        View card = factory.getViewAt(0).apply(app, null);
        assertEquals("One", ((TextView) card.findViewById(R.id.widgetItemText)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.notifyImg)).getDrawable()).getBitmap();
        assertEquals(600, image.getWidth());
        assertEquals(600, image.getHeight());
        View empty = factory.getViewAt(1).apply(app, null);
        assertEquals(View.GONE, empty.findViewById(R.id.widgetItemText).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.notifyImg).getVisibility());
        // The second card, built later with an empty url, did not replace the saved url.
        assertEquals("https://a.example/1", app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).getString("url", null));
        assertEquals(R.layout.loading, factory.getLoadingView().getLayoutId());
    }
}
