/*
 * Wraps the contract-selection dialog layout, a LinearLayout root holding a single RecyclerView,
 * and gives typed access to both views. Both inflate overloads build the view tree from
 * R.layout.dialog_select_contract and end in bind. Callers that already hold an inflated view can
 * call bind directly. bind returns an instance only when the list view is found, so a caller never
 * sees a half-filled binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class DialogSelectContractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contractsRv;

  private DialogSelectContractBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contractsRv) {
    this.rootView = rootView;
    this.contractsRv = contractsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectContractBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for, so the root
    // element's layout_* attributes are not applied until something adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater never adds the view itself. The parent only
    // supplies layout parameters, and any attachment happens once, through the addView call below.
    View root = inflater.inflate(R.layout.dialog_select_contract, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectContractBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the lookup fails, control leaves this block with id still set, and the code after it
    // reports that id by name.
    missingId: {
      id = R.id.contracts_rv;
      RecyclerView contractsRv = ViewBindings.findChildViewById(rootView, id);
      if (contractsRv == null) {
        break missingId;
      }

      return new DialogSelectContractBinding((LinearLayout) rootView, contractsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
