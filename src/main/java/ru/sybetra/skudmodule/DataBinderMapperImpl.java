/*
 * Maps five data-bound layouts to their binding classes, and maps variable ids to their names.
 * getDataBinder turns the layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag matches the expected
 * "layout/<name>_0" text before building the binding. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString turns a variable id into its name. The two lookup tables,
 * the switch cases and the BR constants must list the same layouts and variables.
 */
package ru.sybetra.skudmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;
import ru.sybetra.skudmodule.databinding.VoipActivityBindingImpl;
import ru.sybetra.skudmodule.databinding.VoipButtonsAudioRoutesBindingImpl;
import ru.sybetra.skudmodule.databinding.VoipButtonsBindingImpl;
import ru.sybetra.skudmodule.databinding.VoipCallIncomingFragmentBindingImpl;
import ru.sybetra.skudmodule.databinding.VoipSingleCallFragmentBindingImpl;

/**
 * Maps the skud module's data-bound layouts to their bindings by the tag on each layout's root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the id is not one of these layouts.
   */
  private static final int LAYOUT_VOIPACTIVITY = 1;

  private static final int LAYOUT_VOIPBUTTONS = 2;

  private static final int LAYOUT_VOIPCALLINCOMINGFRAGMENT = 3;

  private static final int LAYOUT_VOIPSINGLECALLFRAGMENT = 4;

  private static final int LAYOUT_VOIPBUTTONSAUDIOROUTES = 5;

  /**
   * Filled once when the class loads, with one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.sybetra.skudmodule.R.layout.voip_activity, LAYOUT_VOIPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.sybetra.skudmodule.R.layout.voip_buttons, LAYOUT_VOIPBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.sybetra.skudmodule.R.layout.voip_call_incoming_fragment, LAYOUT_VOIPCALLINCOMINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.sybetra.skudmodule.R.layout.voip_single_call_fragment, LAYOUT_VOIPSINGLECALLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.sybetra.skudmodule.R.layout.voip_buttons_audio_routes, LAYOUT_VOIPBUTTONSAUDIOROUTES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0, fails the check below and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected with an exception rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VOIPACTIVITY: {
          // Only the exact "_0" tag is accepted. Any other tag, such as another layout's, throws
          // IllegalArgumentException naming the expected layout and the tag received.
          if ("layout/voip_activity_0".equals(tag)) {
            return new VoipActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voip_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VOIPBUTTONS: {
          if ("layout/voip_buttons_0".equals(tag)) {
            return new VoipButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voip_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_VOIPCALLINCOMINGFRAGMENT: {
          if ("layout/voip_call_incoming_fragment_0".equals(tag)) {
            return new VoipCallIncomingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voip_call_incoming_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VOIPSINGLECALLFRAGMENT: {
          if ("layout/voip_single_call_fragment_0".equals(tag)) {
            return new VoipSingleCallFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voip_single_call_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VOIPBUTTONSAUDIOROUTES: {
          if ("layout/voip_buttons_audio_routes_0".equals(tag)) {
            return new VoipButtonsAudioRoutesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voip_buttons_audio_routes is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-view form never produces a binding for any layout here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same result as a tag not in the table.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags give 0 rather than null, so the unboxing never fails.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * The ids 0 to 3 and their names must match the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callsViewModel");
      sKeys.put(2, "controlsViewModel");
      sKeys.put(3, "inflatedVisibility");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same "_0" tags that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/voip_activity_0", ru.sybetra.skudmodule.R.layout.voip_activity);
      sKeys.put("layout/voip_buttons_0", ru.sybetra.skudmodule.R.layout.voip_buttons);
      sKeys.put("layout/voip_call_incoming_fragment_0", ru.sybetra.skudmodule.R.layout.voip_call_incoming_fragment);
      sKeys.put("layout/voip_single_call_fragment_0", ru.sybetra.skudmodule.R.layout.voip_single_call_fragment);
      sKeys.put("layout/voip_buttons_audio_routes_0", ru.sybetra.skudmodule.R.layout.voip_buttons_audio_routes);
    }
  }
}
