/*
 * Gives Gson the full List<WidgetModel> type for parsing widget JSON.
 */
package com.melvabex.app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class WidgetListType extends TypeToken<List<WidgetModel>> {
    WidgetListType() {
    }
}
