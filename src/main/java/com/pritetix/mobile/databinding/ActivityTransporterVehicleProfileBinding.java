/*
 * Holds typed references to every view with an id that the vehicle profile screen's layout needs,
 * so callers reach each widget as a field instead of looking it up. The inflate overloads build
 * the view tree from R.layout.activity_transporter_vehicle_profile and pass its root to bind. bind
 * finds each required child, wraps the three card layouts in ItemVehicleConfigCardBinding, and
 * only then calls the private constructor. Every reference is final and set once, so a binding
 * describes one view tree for its whole life, and another tree needs a fresh inflate or bind.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityTransporterVehicleProfileBinding implements ViewBinding {
  /**
   * The layout's outer view is kept private and exposed through getRoot, as the ViewBinding
   * contract requires. bind casts the view it is given to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final TextView btnUploadLicence;

  @NonNull
  public final LinearLayout cardProgress;

  /**
   * The three card fields hold nested bindings rather than views. bind locates each card's root by
   * its id and passes that view to ItemVehicleConfigCardBinding.bind, so cfgBox, cfgFlatbed and
   * cfgReefer each wrap one card.
   */
  @NonNull
  public final ItemVehicleConfigCardBinding cfgBox;

  @NonNull
  public final ItemVehicleConfigCardBinding cfgFlatbed;

  @NonNull
  public final ItemVehicleConfigCardBinding cfgReefer;

  @NonNull
  public final TextView errConfig;

  @NonNull
  public final TextView errLicence;

  @NonNull
  public final TextView errPayload;

  @NonNull
  public final TextView errPlate;

  @NonNull
  public final TextView errType;

  @NonNull
  public final EditText etPayload;

  @NonNull
  public final EditText etPlate;

  @NonNull
  public final ImageView ivLicenceState;

  @NonNull
  public final ProgressBar pbStep;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvDocsSubtitle;

  @NonNull
  public final TextView tvLicenceStatus;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvSaveLabel;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepPercent;

  @NonNull
  public final TextView tvTypeStatus;

  @NonNull
  public final LinearLayout typeGrid;

  /**
   * This is reached only from bind after every lookup has succeeded, so no argument can be null.
   * The parameter order must match the argument list in bind, because most parameters share a type
   * and a swap would compile but wire the wrong widget to a field.
   */
  private ActivityTransporterVehicleProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnSave,
      @NonNull TextView btnUploadLicence, @NonNull LinearLayout cardProgress,
      @NonNull ItemVehicleConfigCardBinding cfgBox,
      @NonNull ItemVehicleConfigCardBinding cfgFlatbed,
      @NonNull ItemVehicleConfigCardBinding cfgReefer, @NonNull TextView errConfig,
      @NonNull TextView errLicence, @NonNull TextView errPayload, @NonNull TextView errPlate,
      @NonNull TextView errType, @NonNull EditText etPayload, @NonNull EditText etPlate,
      @NonNull ImageView ivLicenceState, @NonNull ProgressBar pbStep, @NonNull ScrollView scroll,
      @NonNull TextView tvDocsSubtitle, @NonNull TextView tvLicenceStatus,
      @NonNull TextView tvProvince, @NonNull TextView tvSaveLabel, @NonNull TextView tvStep,
      @NonNull TextView tvStepPercent, @NonNull TextView tvTypeStatus,
      @NonNull LinearLayout typeGrid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnUploadLicence = btnUploadLicence;
    this.cardProgress = cardProgress;
    this.cfgBox = cfgBox;
    this.cfgFlatbed = cfgFlatbed;
    this.cfgReefer = cfgReefer;
    this.errConfig = errConfig;
    this.errLicence = errLicence;
    this.errPayload = errPayload;
    this.errPlate = errPlate;
    this.errType = errType;
    this.etPayload = etPayload;
    this.etPlate = etPlate;
    this.ivLicenceState = ivLicenceState;
    this.pbStep = pbStep;
    this.scroll = scroll;
    this.tvDocsSubtitle = tvDocsSubtitle;
    this.tvLicenceStatus = tvLicenceStatus;
    this.tvProvince = tvProvince;
    this.tvSaveLabel = tvSaveLabel;
    this.tvStep = tvStep;
    this.tvStepPercent = tvStepPercent;
    this.tvTypeStatus = tvTypeStatus;
    this.typeGrid = typeGrid;
  }

  /**
   * Returns the same LinearLayout that bind received, so repeated calls never inflate anything
   * new.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached. The caller must attach it, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityTransporterVehicleProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransporterVehicleProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout parameters come from it. attachToParent is
    // always false here so the inflater returns the layout's root rather than parent, which bind
    // needs as its input.
    View root = inflater.inflate(R.layout.activity_transporter_vehicle_profile, parent, false);
    // Attaching is done by hand afterwards. parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout, such as one produced by inflate. Lookups run
   * in a fixed order from btnBack to typeGrid, and the first id not found under rootView ends the
   * search, so only one missing id is reported even if several are absent.
   */
  @NonNull
  public static ActivityTransporterVehicleProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below. id always holds the id currently being looked up, so after a break it names the view
    // that was missing.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUploadLicence;
      TextView btnUploadLicence = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadLicence == null) {
        break missingId;
      }

      id = R.id.cardProgress;
      LinearLayout cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.cfgBox;
      // The card is located as a plain View because only its root is needed here. It is then
      // passed to ItemVehicleConfigCardBinding.bind before the next id is tried.
      View cfgBox = ViewBindings.findChildViewById(rootView, id);
      if (cfgBox == null) {
        break missingId;
      }
      ItemVehicleConfigCardBinding binding_cfgBox = ItemVehicleConfigCardBinding.bind(cfgBox);

      id = R.id.cfgFlatbed;
      View cfgFlatbed = ViewBindings.findChildViewById(rootView, id);
      if (cfgFlatbed == null) {
        break missingId;
      }
      ItemVehicleConfigCardBinding binding_cfgFlatbed = ItemVehicleConfigCardBinding.bind(cfgFlatbed);

      id = R.id.cfgReefer;
      View cfgReefer = ViewBindings.findChildViewById(rootView, id);
      if (cfgReefer == null) {
        break missingId;
      }
      ItemVehicleConfigCardBinding binding_cfgReefer = ItemVehicleConfigCardBinding.bind(cfgReefer);

      id = R.id.errConfig;
      TextView errConfig = ViewBindings.findChildViewById(rootView, id);
      if (errConfig == null) {
        break missingId;
      }

      id = R.id.errLicence;
      TextView errLicence = ViewBindings.findChildViewById(rootView, id);
      if (errLicence == null) {
        break missingId;
      }

      id = R.id.errPayload;
      TextView errPayload = ViewBindings.findChildViewById(rootView, id);
      if (errPayload == null) {
        break missingId;
      }

      id = R.id.errPlate;
      TextView errPlate = ViewBindings.findChildViewById(rootView, id);
      if (errPlate == null) {
        break missingId;
      }

      id = R.id.errType;
      TextView errType = ViewBindings.findChildViewById(rootView, id);
      if (errType == null) {
        break missingId;
      }

      id = R.id.etPayload;
      EditText etPayload = ViewBindings.findChildViewById(rootView, id);
      if (etPayload == null) {
        break missingId;
      }

      id = R.id.etPlate;
      EditText etPlate = ViewBindings.findChildViewById(rootView, id);
      if (etPlate == null) {
        break missingId;
      }

      id = R.id.ivLicenceState;
      ImageView ivLicenceState = ViewBindings.findChildViewById(rootView, id);
      if (ivLicenceState == null) {
        break missingId;
      }

      id = R.id.pbStep;
      ProgressBar pbStep = ViewBindings.findChildViewById(rootView, id);
      if (pbStep == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvDocsSubtitle;
      TextView tvDocsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvLicenceStatus;
      TextView tvLicenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenceStatus == null) {
        break missingId;
      }

      id = R.id.tvProvince;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tvSaveLabel;
      TextView tvSaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveLabel == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepPercent;
      TextView tvStepPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvStepPercent == null) {
        break missingId;
      }

      id = R.id.tvTypeStatus;
      TextView tvTypeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeStatus == null) {
        break missingId;
      }

      id = R.id.typeGrid;
      LinearLayout typeGrid = ViewBindings.findChildViewById(rootView, id);
      if (typeGrid == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast requires rootView to be a
      // LinearLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityTransporterVehicleProfileBinding((LinearLayout) rootView, btnBack, btnSave,
          btnUploadLicence, cardProgress, binding_cfgBox, binding_cfgFlatbed, binding_cfgReefer,
          errConfig, errLicence, errPayload, errPlate, errType, etPayload, etPlate, ivLicenceState,
          pbStep, scroll, tvDocsSubtitle, tvLicenceStatus, tvProvince, tvSaveLabel, tvStep,
          tvStepPercent, tvTypeStatus, typeGrid);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing plate
    // field is reported by a name ending in id/etPlate rather than an integer. The exception is
    // unchecked and propagates to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
