/*
 * Maps Android data-binding layout resource IDs to their generated binding classes. A layout ID is
 * first turned into a small local index through layoutIndexes. getDataBinder then checks that the
 * root view's tag matches the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId does the reverse lookup from tag to resource ID, convertBrIdToString turns binding
 * variable IDs into names, and collectDependencies adds the base adapters' mapper.
 */
package com.peldevo.pdfedit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.pdfedit.databinding.ActivityMainBindingImpl;
import com.peldevo.pdfedit.databinding.ActivityWelcomeBindingImpl;
import com.peldevo.pdfedit.databinding.FragmentDocBindingImpl;
import com.peldevo.pdfedit.databinding.FragmentHomeBindingImpl;
import com.peldevo.pdfedit.databinding.FragmentMyBindingImpl;
import com.peldevo.pdfedit.databinding.FragmentPdfReviewBindingImpl;
import com.peldevo.pdfedit.databinding.FragmentWebwiewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYWELCOME = 2;

  private static final int LAYOUT_FRAGMENTDOC = 3;

  private static final int LAYOUT_FRAGMENTHOME = 4;

  private static final int LAYOUT_FRAGMENTMY = 5;

  private static final int LAYOUT_FRAGMENTPDFREVIEW = 6;

  private static final int LAYOUT_FRAGMENTWEBWIEW = 7;

  /**
   * Maps layout resource ID to local index 1 to 7. SparseIntArray.get returns 0 for a missing key,
   * so the indexes start at 1 and the callers test for a value above 0.
   */
  public static final SparseIntArray layoutIndexes;

  static {
    layoutIndexes = new SparseIntArray(7);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.fragment_doc, LAYOUT_FRAGMENTDOC);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.fragment_pdf_review, LAYOUT_FRAGMENTPDFREVIEW);
    layoutIndexes.put(com.peldevo.pdfedit.R.layout.fragment_webwiew, LAYOUT_FRAGMENTWEBWIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in the table gives 0, so the method skips to return null.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // Here the layout ID is known but the tag names a different layout or variant, so this
          // throws and does not build the wrong binding.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOC: {
          if ("layout/fragment_doc_0".equals(tag)) {
            return new FragmentDocBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFREVIEW: {
          if ("layout/fragment_pdf_review_0".equals(tag)) {
            return new FragmentPdfReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBWIEW: {
          if ("layout/fragment_webwiew_0".equals(tag)) {
            return new FragmentWebwiewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webwiew is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Every path in this method ends in null or an
      // exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown tag, and both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID not listed below. For example, 1 gives "fragment".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters' mapper is consulted for layouts this class does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * ID 0 is the "_all" entry and 1 is the only named variable.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against. A layout added here
     * also needs its ID in layoutIndexes and a case in the switch.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_main_0", com.peldevo.pdfedit.R.layout.activity_main);
      sKeys.put("layout/activity_welcome_0", com.peldevo.pdfedit.R.layout.activity_welcome);
      sKeys.put("layout/fragment_doc_0", com.peldevo.pdfedit.R.layout.fragment_doc);
      sKeys.put("layout/fragment_home_0", com.peldevo.pdfedit.R.layout.fragment_home);
      sKeys.put("layout/fragment_my_0", com.peldevo.pdfedit.R.layout.fragment_my);
      sKeys.put("layout/fragment_pdf_review_0", com.peldevo.pdfedit.R.layout.fragment_pdf_review);
      sKeys.put("layout/fragment_webwiew_0", com.peldevo.pdfedit.R.layout.fragment_webwiew);
    }
  }
}
