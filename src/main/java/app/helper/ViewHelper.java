/*
 * Static helpers the screens use for text building, Bundles, request parameter maps, view styling,
 * RecyclerView setup, EventBus posts and thread factories. In most groups one method does the work
 * and the others forward to it with the same arguments. A change to that method therefore changes
 * every alias. The class holds no state.
 */
package app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.adapter.CollectListTagAdapter;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.MenuItem;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;

import app.util.AppUtils;

/**
 * Small view, text, bundle and map helpers that the screens call under many names (one class for
 * every package the screens import ViewHelper from).
 */
public final class ViewHelper {
    /**
     * The private constructor keeps the class static-only.
     */
    private ViewHelper() {
    }

    // -- text

    public static StringBuilder newBuilder(String start) {
        // Each call returns a new builder. A null start throws NullPointerException, because
        // StringBuilder(String) rejects null.
        return new StringBuilder(start);
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        // For example, ("id=", "7") gives a builder holding "id=7", ready for more appends.
        return new StringBuilder(first).append(second);
    }

    /**
     * This and each builder method after it, up to startText, acts like newBuilder: a fresh
     * builder holding start.
     */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder stringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder stringBuilderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder textBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder toBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startMessage(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startText(String start) {
        return new StringBuilder(start);
    }

    /**
     * String concatenation writes a null argument as "null", so concat(null, "x") is "nullx"; none
     * of these text helpers checks for null.
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The long is written in decimal, so ("page", 3L) gives "page3".
     */
    public static String concat(String a, long b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendText(String a, String b) {
        return a + b;
    }

    public static String formatLabel(String a, String b) {
        return a + b;
    }

    /**
     * For example, appendUnit("Size ", 12, "MB") returns "Size 12MB"; the caller supplies any
     * spaces.
     */
    public static String appendUnit(String text, long value, String unit) {
        return text + value + unit;
    }

    public static String formatCount(String prefix, int count, String suffix) {
        return prefix + count + suffix;
    }

    /**
     * For example, timeInterval("08:00", "-", "17:00") returns "08:00-17:00".
     */
    public static String timeInterval(String start, String separator, String end) {
        return start + separator + end;
    }

    /** The part of a text before the first separator (the whole text without one): the first point of a "x,y;x,y" scope. */
    public static String firstPart(String text, String separator) {
        // Trace: firstPart("116.3,39.9;116.4,39.8", ";") finds ";" at index 10 and returns
        // "116.3,39.9". Without a ";" the whole text comes back. A null text throws
        // NullPointerException.
        int at = text.indexOf(separator);
        return at < 0 ? text : text.substring(0, at);
    }

    /**
     * getCenter and the four methods after it all return firstPart's result. getCenter gives the
     * first point, not a computed centre.
     */
    public static String getCenter(String text, String separator) {
        return firstPart(text, separator);
    }

    public static String formatCoordinates(String text, String separator) {
        return firstPart(text, separator);
    }

    public static String parseBySeparator(String text, String separator) {
        return firstPart(text, separator);
    }

    public static String pickSegment(String text, String separator) {
        return firstPart(text, separator);
    }

    public static String substringBefore(String text, String separator) {
        return firstPart(text, separator);
    }

    /** The exponential tail of the scroll curve: (a - b) * c + d. */
    public static float blend(float a, float b, float c, float d) {
        // For example, blend(10, 4, 0.5f, 1) is (10 - 4) * 0.5 + 1 = 4.
        return (a - b) * c + d;
    }

    // -- bundles

    public static Bundle bundleOf(String key, String value) {
        // Every bundle helper builds a new Bundle; none adds to a caller's bundle.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        // Built on the one-pair overload. If key2 equals key1, the second value replaces the
        // first; the int version below works the same way.
        Bundle bundle = bundleOf(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static Bundle bundleOf(String key1, int value1, String key2, int value2) {
        Bundle bundle = bundleOf(key1, value1);
        bundle.putInt(key2, value2);
        return bundle;
    }

    /**
     * From here to newBundleWithInt, each method forwards to the bundleOf overload with the same
     * argument types.
     */
    public static Bundle buildBundle(String key, int value) {
        return bundleOf(key, value);
    }

    public static Bundle buildBundle(String key1, String value1, String key2, String value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle buildBundle(String key1, int value1, String key2, int value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle bundleOfTwo(String key1, int value1, String key2, int value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle bundleWithInt(String key, int value) {
        return bundleOf(key, value);
    }

    public static Bundle bundleWithString(String key, String value) {
        return bundleOf(key, value);
    }

    public static Bundle bundleWithStrings(String key1, String value1, String key2, String value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle createBundle(String key, String value) {
        return bundleOf(key, value);
    }

    public static Bundle createBundle(String key, int value) {
        return bundleOf(key, value);
    }

    public static Bundle createBundle(String key1, int value1, String key2, int value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle newBundle(String key, int value) {
        return bundleOf(key, value);
    }

    public static Bundle newBundleWithInt(String key, int value) {
        return bundleOf(key, value);
    }

    /** Puts json[jsonKey] into the bundle under bundleKey and returns json[returnKey]. */
    public static String putFromJson(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        // Two separate reads: one field goes into the bundle, and a possibly different one is
        // returned. With jsonKey "id" and returnKey "name", the id is stored and the name
        // returned.
        bundle.putString(bundleKey, json.getString(jsonKey));
        return json.getString(returnKey);
    }

    /**
     * This and the forwarders below, through putStringAndGet, behave exactly like putFromJson.
     */
    public static String copyFieldToBundle(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String copyJsonString(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String copyStringAndGet(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String extractField(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String extractId(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String getIdArg(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String putAndGetString(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    public static String putStringAndGet(JSONObject json, String jsonKey, Bundle bundle, String bundleKey, String returnKey) {
        return putFromJson(json, jsonKey, bundle, bundleKey, returnKey);
    }

    // -- maps

    public static Map<String, Object> newMap(int capacity, String key, String value) {
        // capacity is only HashMap's initial size; the map still grows past it, and a negative
        // value throws IllegalArgumentException.
        Map<String, Object> map = new HashMap<>(capacity);
        map.put(key, value);
        return map;
    }

    /**
     * createMap through mapOf(int, ...) forward to newMap unchanged.
     */
    public static Map<String, Object> createMap(int capacity, String key, String value) {
        return newMap(capacity, key, value);
    }

    public static Map<String, Object> createParamMap(int capacity, String key, String value) {
        return newMap(capacity, key, value);
    }

    public static Map<String, Object> createMarkerParams(int capacity, String key, String value) {
        return newMap(capacity, key, value);
    }

    public static Map<String, Object> newMapWithEntry(int capacity, String key, String value) {
        return newMap(capacity, key, value);
    }

    public static Map<String, Object> mapOf(int capacity, String key, String value) {
        return newMap(capacity, key, value);
    }

    public static Map<String, Object> mapOf(String key1, String value1, String key2, String value2) {
        // A default-sized HashMap. When key1 equals key2, only value2 remains.
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static Map<String, Object> buildMap(String key1, String value1, String key2, String value2) {
        return mapOf(key1, value1, key2, value2);
    }

    /** map[key1] = value1, map[key2] = value2 (e.g. page number and page size). */
    public static void putEntries(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        // Each value comes before its key in the argument order. putEntries(1, params, "page", 20,
        // "size") gives page=1 and size=20. The ints are boxed to Integer and overwrite earlier
        // entries under those keys.
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /**
     * putInts through putPair, and putParams and fillQueryParams below, all forward to putEntries.
     */
    public static void putInts(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    public static void putPageParams(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    public static void putPaging(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    public static void putPagingParams(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    public static void putPair(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    /** Puts a map point's x and y under the two keys (the current position sent with task lists). */
    public static void putPosition(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String keyX, String keyY) {
        // x and y are stored as boxed Double in the point's own spatial reference; nothing is
        // projected here.
        map.put(keyX, point.getX());
        map.put(keyY, point.getY());
    }

    /**
     * The five methods from here to putLocation forward to putPosition.
     */
    public static void putCheckPosition(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String keyX, String keyY) {
        putPosition(point, map, keyX, keyY);
    }

    public static void putPoint(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String keyX, String keyY) {
        putPosition(point, map, keyX, keyY);
    }

    public static void putPointXY(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String keyX, String keyY) {
        putPosition(point, map, keyX, keyY);
    }

    public static void putPointToMap(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String keyX, String keyY) {
        putPosition(point, map, keyX, keyY);
    }

    public static void putLocation(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String keyX, String keyY) {
        putPosition(point, map, keyX, keyY);
    }

    public static void putParams(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    public static void fillQueryParams(int value1, Map<String, Object> map, String key1, int value2, String key2) {
        putEntries(value1, map, key1, value2, key2);
    }

    /** map[key] = the input's trimmed text. */
    public static void putText(EditText input, Map<String, Object> map, String key) {
        // The key is always written, even with empty text, unlike putTextIfPresent.
        map.put(key, AppUtils.getTrimmedText(input));
    }

    /**
     * putEditText and putSearchText forward to putText.
     */
    public static void putEditText(EditText input, Map<String, Object> map, String key) {
        putText(input, map, key);
    }

    public static void putSearchText(EditText input, Map<String, Object> map, String key) {
        putText(input, map, key);
    }

    /** map[key] = the input's trimmed text, only when there is some. */
    @SuppressWarnings("unchecked")
    public static void putTextIfPresent(EditText input, Map map, String key) {
        // TextUtils.isEmpty treats null and "" alike. In that case the map is untouched, so an
        // older value under key stays.
        String text = AppUtils.getTrimmedText(input);
        if (!TextUtils.isEmpty(text)) {
            map.put(key, text);
        }
    }

    // -- views

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Inflates with the parent's context. When attachToRoot is true the result is root;
        // otherwise it is the new view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** The text of map[key] in the view ("" when absent). */
    public static void bindText(Map map, String key, TextView view) {
        // A raw Map lets maps of any value type be passed. The lookup is a plain get, so a key
        // mapped to null reads like a missing one.
        view.setText(AppUtils.toText(map.get(key)));
    }

    public static void setText(Map<String, Object> map, String key, TextView view) {
        bindText(map, key, view);
    }

    public static void setMapText(Map<String, Object> map, String key, TextView view) {
        bindText(map, key, view);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        // colorRes must be a colour resource id. ContextCompat.getColor resolves it against the
        // context's resources and theme.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        setTextColor(context, colorRes, view);
    }

    /** Background of the given colour with the given corner radii, and the text size (in the unit given). */
    public static void applyCornerGradient(String color, float[] radii, TextView view, int unit, float size) {
        // A fresh drawable on each call replaces any earlier background of the view.
        GradientDrawable drawable = new GradientDrawable();
        // With a null or empty colour no fill is set. Color.parseColor takes forms such as
        // "#RRGGBB" and throws IllegalArgumentException on text it cannot read.
        if (!TextUtils.isEmpty(color)) {
            drawable.setColor(Color.parseColor(color));
        }
        // Radii need eight values: an x,y pair each for top-left, top-right, bottom-right and
        // bottom-left. {8,8,8,8,0,0,0,0} rounds only the top; any other length leaves square
        // corners.
        if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        view.setBackground(drawable);
        // unit is a TypedValue unit, for example COMPLEX_UNIT_SP with 12f for 12sp.
        view.setTextSize(unit, size);
    }

    /**
     * applyTextStyle, setRoundedBackground, styleBadge and styleTextView forward unchanged.
     */
    public static void applyTextStyle(String color, float[] radii, TextView view, int unit, float size) {
        applyCornerGradient(color, radii, view, unit, size);
    }

    public static void setRoundedBackground(String color, float[] radii, TextView view, int unit, float size) {
        applyCornerGradient(color, radii, view, unit, size);
    }

    public static void styleBadge(String color, float[] radii, TextView view, int unit, float size) {
        applyCornerGradient(color, radii, view, unit, size);
    }

    public static void styleTextView(String color, float[] radii, TextView view, int unit, float size) {
        applyCornerGradient(color, radii, view, unit, size);
    }

    /** Measures the view with the given width spec and a height of at most size (mode); returns its width. */
    public static int measureWidth(int size, int mode, View view, int widthSpec) {
        // size and mode build the height spec, and widthSpec is passed as is. measureWidth(0,
        // MeasureSpec.UNSPECIFIED, view, spec) lets the height be free and returns the width
        // measured under spec.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(size, mode));
        return view.getMeasuredWidth();
    }

    public static int measureSize(int size, int mode, View view, int widthSpec) {
        return measureWidth(size, mode, view, widthSpec);
    }

    /** Tree lists redraw rows in place: no change animation. */
    public static void initRecyclerView(RecyclerView recyclerView) {
        // The switch exists only on SimpleItemAnimator; a null animator or another type is left as
        // it is. With it off, a changed row is rebound without a cross-fade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * applyDivider through setupRecyclerView only forward here; none of them adds a divider.
     */
    public static void applyDivider(RecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }

    public static void setUp(RecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }

    public static void setup(RecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }

    public static void setupRecycler(RecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }

    /** The type tags of a row. */
    public static void bindTypeList(List<AreaTypeBean> types, RecyclerView recyclerView) {
        // Each call replaces the RecyclerView's adapter with a new one over the given list.
        recyclerView.setAdapter(new CollectListTagAdapter(types));
    }

    public static void bindTags(List<AreaTypeBean> types, RecyclerView recyclerView) {
        bindTypeList(types, recyclerView);
    }

    public static void bindTagAdapter(List<AreaTypeBean> types, RecyclerView recyclerView) {
        bindTypeList(types, recyclerView);
    }

    public static void setTagAdapter(List<AreaTypeBean> types, RecyclerView recyclerView) {
        bindTypeList(types, recyclerView);
    }

    public static MenuItem createMenuItem(String id, String name) {
        // id and name are set as given, null included; the other MenuItem fields keep their
        // defaults.
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setName(name);
        return item;
    }

    // -- events and threads

    public static void postEvent(String message, EventBus bus) {
        // The event goes to BusMessageEvent subscribers registered on the bus passed in, so the
        // caller picks the bus.
        bus.post(new BusMessageEvent(message));
    }

    /**
     * post, postMessage and sendEvent, and dispatchEvent and trackEvent below, forward to
     * postEvent.
     */
    public static void post(String message, EventBus bus) {
        postEvent(message, bus);
    }

    public static void postMessage(String message, EventBus bus) {
        postEvent(message, bus);
    }

    public static void sendEvent(String message, EventBus bus) {
        postEvent(message, bus);
    }

    public static ThreadFactory threadFactory(String namingPattern, boolean daemon) {
        // BasicThreadFactory fills the pattern with a counter starting at 1, so "upload-%d" names
        // threads upload-1, upload-2. daemon true marks them as daemon threads.
        return new BasicThreadFactory.Builder().namingPattern(namingPattern).daemon(daemon).build();
    }

    /**
     * namedThreadFactory, newThreadFactory and createThreadFactory forward unchanged.
     */
    public static ThreadFactory namedThreadFactory(String namingPattern, boolean daemon) {
        return threadFactory(namingPattern, daemon);
    }

    public static ThreadFactory newThreadFactory(String namingPattern, boolean daemon) {
        return threadFactory(namingPattern, daemon);
    }

    public static ThreadFactory createThreadFactory(String namingPattern, boolean daemon) {
        return threadFactory(namingPattern, daemon);
    }

    /** Tells a college request's callback that the request could not be built. */
    public static void handleError(com.talmerex.buz.okgo.callback.AbsCallback callback) {
        // onError gets an error Response wrapping an IllegalArgumentException with no raw call.
        // onFinish follows, so a callback that ends its work there still runs it.
        callback.onError(com.talmerex.buz.okgo.model.Response.error(new IllegalArgumentException("request parameters"), null));
        callback.onFinish();
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        // Appends to the caller's builder, which keeps the text. A builder holding "a" with ("b",
        // "c") returns "abc" and still holds "abc".
        return builder.append(a).append(b).toString();
    }

    public static void dispatchEvent(String message, EventBus bus) {
        postEvent(message, bus);
    }

    public static void trackEvent(String message, EventBus bus) {
        postEvent(message, bus);
    }

    /** map[xKey] = the point's x, map[yKey] = its y (the device position sent with map searches). */
    public static void putPointParams(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String xKey, String yKey) {
        // Same effect as putPosition: boxed Double x and y under the given keys, overwriting
        // earlier values.
        map.put(xKey, point.getX());
        map.put(yKey, point.getY());
    }

    /**
     * putCollectPointParams through putPlacePoint forward to putPointParams unchanged.
     */
    public static void putCollectPointParams(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String xKey, String yKey) {
        putPointParams(point, map, xKey, yKey);
    }

    public static void putCoordinates(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String xKey, String yKey) {
        putPointParams(point, map, xKey, yKey);
    }

    public static void putLocationAt(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String xKey, String yKey) {
        putPointParams(point, map, xKey, yKey);
    }

    public static void putNowLocation(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String xKey, String yKey) {
        putPointParams(point, map, xKey, yKey);
    }

    public static void putPlacePoint(com.esri.arcgisruntime.geometry.Point point, Map<String, Object> map, String xKey, String yKey) {
        putPointParams(point, map, xKey, yKey);
    }
}
