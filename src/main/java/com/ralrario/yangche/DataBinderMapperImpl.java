/*
 * Turns an inflated root view and its layout resource ID into the matching generated binding class
 * for thirteen layouts. The layout ID is first narrowed to a small local code through a sparse
 * lookup. A switch on that code then checks the root view's tag string and constructs the binding.
 * A second table, keyed by tag, answers the reverse question of which layout a tag belongs to, and
 * a one-entry table names binding variable IDs. The androidx base adapters mapper is reported as
 * the single dependency.
 */
package com.ralrario.yangche;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrario.yangche.databinding.ActivityIndexBindingImpl;
import com.ralrario.yangche.databinding.ActivityLoginBindingImpl;
import com.ralrario.yangche.databinding.ActivityMainBindingImpl;
import com.ralrario.yangche.databinding.ActivityMyCenterBindingImpl;
import com.ralrario.yangche.databinding.ActivityPrivacyBindingImpl;
import com.ralrario.yangche.databinding.ActivityScanBindingImpl;
import com.ralrario.yangche.databinding.ActivityScanCodeBindingImpl;
import com.ralrario.yangche.databinding.ActivityWebViewBindingImpl;
import com.ralrario.yangche.databinding.FragmentMyBindingImpl;
import com.ralrario.yangche.databinding.FragmentOfficeBindingImpl;
import com.ralrario.yangche.databinding.FragmentToolsBindingImpl;
import com.ralrario.yangche.databinding.ToolsMenuCellBindingImpl;
import com.ralrario.yangche.databinding.UserMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
     * mean "not a layout of this mapper". Each code must be unique and must match one case of the
     * switch in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYINDEX = 1;
    private static final int LAYOUT_ACTIVITYLOGIN = 2;
    private static final int LAYOUT_ACTIVITYMAIN = 3;
    private static final int LAYOUT_ACTIVITYMYCENTER = 4;
    private static final int LAYOUT_ACTIVITYPRIVACY = 5;
    private static final int LAYOUT_ACTIVITYSCAN = 6;
    private static final int LAYOUT_ACTIVITYSCANCODE = 7;
    private static final int LAYOUT_ACTIVITYWEBVIEW = 8;
    private static final int LAYOUT_FRAGMENTMY = 9;
    private static final int LAYOUT_FRAGMENTOFFICE = 10;
    private static final int LAYOUT_FRAGMENTTOOLS = 11;
    private static final int LAYOUT_TOOLSMENUCELL = 12;
    private static final int LAYOUT_USERMENUITEM = 13;
    /**
     * Maps a layout resource ID to one of the local codes above. The capacity 13 is only an
     * initial size. Adding a layout needs a new constant, an entry here, a switch case and a tag
     * entry in InnerLayoutIdLookup.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_index, LAYOUT_ACTIVITYINDEX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_center, LAYOUT_ACTIVITYMYCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_code, LAYOUT_ACTIVITYSCANCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_office, LAYOUT_FRAGMENTOFFICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tools, LAYOUT_FRAGMENTTOOLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_menu_cell, LAYOUT_TOOLSMENUCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_menu_item, LAYOUT_USERMENUITEM);
    }

    /**
     * Returns a binding for a single root view, or null when the layout ID is not registered here.
     * For example, the ID of fragment_my looks up to 9 and the switch reaches LAYOUT_FRAGMENTMY. A
     * root tag of "layout/fragment_my_0" then yields a FragmentMyBindingImpl, while
     * "layout/fragment_my_1" throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A value of 0 is the SparseIntArray default for a missing key, so unknown layouts skip
        // the tag check entirely and fall through to null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched to a binding, so this is
            // reported as an error rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every code from 1 to 13 has a case, and each case either returns or throws, so only
            // codes outside the table reach the final return.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYINDEX:
                    // The comparison is exact and calls equals on the literal, so a non-String tag
                    // or one with another suffix goes to the throw below. These strings must stay
                    // identical to the keys in InnerLayoutIdLookup.
                    if ("layout/activity_index_0".equals(tag)) {
                        return new ActivityIndexBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_index is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYLOGIN:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMAIN:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMYCENTER:
                    if ("layout/activity_my_center_0".equals(tag)) {
                        return new ActivityMyCenterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_center is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYPRIVACY:
                    if ("layout/activity_privacy_0".equals(tag)) {
                        return new ActivityPrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSCAN:
                    if ("layout/activity_scan_0".equals(tag)) {
                        return new ActivityScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSCANCODE:
                    if ("layout/activity_scan_code_0".equals(tag)) {
                        return new ActivityScanCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan_code is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYWEBVIEW:
                    if ("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMY:
                    if ("layout/fragment_my_0".equals(tag)) {
                        return new FragmentMyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTOFFICE:
                    if ("layout/fragment_office_0".equals(tag)) {
                        return new FragmentOfficeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_office is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTTOOLS:
                    if ("layout/fragment_tools_0".equals(tag)) {
                        return new FragmentToolsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
                case LAYOUT_TOOLSMENUCELL:
                    if ("layout/tools_menu_cell_0".equals(tag)) {
                        return new ToolsMenuCellBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tools_menu_cell is invalid. Received: " + tag);
                case LAYOUT_USERMENUITEM:
                    if ("layout/user_menu_item_0".equals(tag)) {
                        return new UserMenuItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_menu_item is invalid. Received: " + tag);
            }
        }
        // Reached only when the layout ID is absent from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * This multi-view form never constructs a binding. It returns null for a null or empty array,
     * for a layout not registered here, or when the first view has a tag. It throws only when the
     * layout is known and views[0] carries no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks short-circuit before views[0] is read, so an empty array
        // returns null instead of throwing ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Resolves a root tag such as "layout/activity_login_0" to the resource ID
     * R.layout.activity_login. A null tag, or one not in the table, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The first use of InnerLayoutIdLookup here triggers its static initializer, so the tag
        // table is built only once this method is called.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    /**
     * Returns "_all" for ID 0 (BR._all) and null for any other ID, since SparseArray.get yields
     * null for missing keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Builds a new single-element list on each call, holding a fresh instance of the androidx base
     * adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the binding-variable names; being a nested class, its static block runs on first
     * access from convertBrIdToString.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        private InnerBrLookup() {
        }

        static {
            sKeys.put(BR._all, "_all");
        }
    }

    /**
     * Reverses the path in getDataBinder by mapping a tag string to a layout resource ID, which
     * getDataBinder then turns into a local code. A layout must be in both tables for its tag to
     * reach its binding.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(13);

        private InnerLayoutIdLookup() {
        }

        static {
            // Each key is "layout/", the layout name and "_0"; that suffix must match the literal
            // checked in getDataBinder.
            sKeys.put("layout/activity_index_0", R.layout.activity_index);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_my_center_0", R.layout.activity_my_center);
            sKeys.put("layout/activity_privacy_0", R.layout.activity_privacy);
            sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
            sKeys.put("layout/activity_scan_code_0", R.layout.activity_scan_code);
            sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
            sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
            sKeys.put("layout/fragment_office_0", R.layout.fragment_office);
            sKeys.put("layout/fragment_tools_0", R.layout.fragment_tools);
            sKeys.put("layout/tools_menu_cell_0", R.layout.tools_menu_cell);
            sKeys.put("layout/user_menu_item_0", R.layout.user_menu_item);
        }
    }
}
