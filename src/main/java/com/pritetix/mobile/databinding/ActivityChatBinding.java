/*
 * Binds the views of the chat layout, rooted in a ConstraintLayout, to typed fields. These cover
 * the message list, the entry fields, the summary views and two included navigation bars held as
 * their own bindings. Both inflate methods finish in bind. bind checks twenty child ids in a fixed
 * order and either returns an instance holding all of them or throws a NullPointerException naming
 * the first missing one. An instance keeps only these references plus the root returned by
 * getRoot.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAttachment;

  @NonNull
  public final Button btnConfirmDeal;

  @NonNull
  public final ImageView btnPlus;

  @NonNull
  public final ImageView btnSendMessage;

  @NonNull
  public final RelativeLayout buyerInfo;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etQuantity;

  /**
   * Nested binding for the included bottom bar, built by BottomNavBarBinding.bind from the root
   * found under included_nav.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  /**
   * Nested binding built from the view found under included_top_nav, in the same way as
   * includedNav.
   */
  @NonNull
  public final TopNavBarBinding includedTopNav;

  @NonNull
  public final LinearLayout inputBar;

  /**
   * Declared and looked up as a TextView, so whatever it shows is set through TextView calls. A
   * view of another class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivAvatar;

  @NonNull
  public final LinearLayout orderCard;

  @NonNull
  public final LinearLayout productSummary;

  /**
   * bind attaches no adapter to this list, so the caller supplies one before any messages can
   * show.
   */
  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvBuyerName;

  @NonNull
  public final TextView tvBuyerRating;

  @NonNull
  public final TextView tvPickupDate;

  @NonNull
  public final TextView tvProductSummary;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private, so the only way to build an instance is bind, which passes each view only after
   * finding it.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAttachment,
      @NonNull Button btnConfirmDeal, @NonNull ImageView btnPlus, @NonNull ImageView btnSendMessage,
      @NonNull RelativeLayout buyerInfo, @NonNull EditText etMessage, @NonNull EditText etPrice,
      @NonNull EditText etQuantity, @NonNull BottomNavBarBinding includedNav,
      @NonNull TopNavBarBinding includedTopNav, @NonNull LinearLayout inputBar,
      @NonNull TextView ivAvatar, @NonNull LinearLayout orderCard,
      @NonNull LinearLayout productSummary, @NonNull RecyclerView rvMessages,
      @NonNull TextView tvBuyerName, @NonNull TextView tvBuyerRating,
      @NonNull TextView tvPickupDate, @NonNull TextView tvProductSummary,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnAttachment = btnAttachment;
    this.btnConfirmDeal = btnConfirmDeal;
    this.btnPlus = btnPlus;
    this.btnSendMessage = btnSendMessage;
    this.buyerInfo = buyerInfo;
    this.etMessage = etMessage;
    this.etPrice = etPrice;
    this.etQuantity = etQuantity;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.inputBar = inputBar;
    this.ivAvatar = ivAvatar;
    this.orderCard = orderCard;
    this.productSummary = productSummary;
    this.rvMessages = rvMessages;
    this.tvBuyerName = tvBuyerName;
    this.tvBuyerRating = tvBuyerRating;
    this.tvPickupDate = tvPickupDate;
    this.tvProductSummary = tvProductSummary;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it stays detached until the caller sets it as content or
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflate would otherwise return
    // the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // addView is called without a null check, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the twenty ids is stored in id before its lookup, so a break leaves id on the first
    // one missing. For example, if etPrice and etQuantity were both absent, the break after the
    // etPrice lookup leaves id at R.id.etPrice. etQuantity is never reached, so only etPrice
    // appears in the message.
    missingId: {
      id = R.id.btnAttachment;
      ImageView btnAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachment == null) {
        break missingId;
      }

      id = R.id.btnConfirmDeal;
      Button btnConfirmDeal = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDeal == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      ImageView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.buyerInfo;
      RelativeLayout buyerInfo = ViewBindings.findChildViewById(rootView, id);
      if (buyerInfo == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.included_nav;
      // Only the included root is fetched here; its inner views are resolved by the nested bind
      // below, which runs only once the null check passes.
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      // Found and checked the same way as included_nav, then wrapped by TopNavBarBinding.bind.
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      TextView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.orderCard;
      LinearLayout orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      id = R.id.productSummary;
      LinearLayout productSummary = ViewBindings.findChildViewById(rootView, id);
      if (productSummary == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvBuyerName;
      TextView tvBuyerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerName == null) {
        break missingId;
      }

      id = R.id.tvBuyerRating;
      TextView tvBuyerRating = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerRating == null) {
        break missingId;
      }

      id = R.id.tvPickupDate;
      TextView tvPickupDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupDate == null) {
        break missingId;
      }

      id = R.id.tvProductSummary;
      TextView tvProductSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSummary == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The unchecked cast to ConstraintLayout runs last, so a root of another type throws
      // ClassCastException only after every child has been found.
      return new ActivityChatBinding((ConstraintLayout) rootView, btnAttachment, btnConfirmDeal,
          btnPlus, btnSendMessage, buyerInfo, etMessage, etPrice, etQuantity, binding_includedNav,
          binding_includedTopNav, inputBar, ivAvatar, orderCard, productSummary, rvMessages,
          tvBuyerName, tvBuyerRating, tvPickupDate, tvProductSummary, tvTotalPrice);
    }
    // Reached only through a break; the resource name is looked up from id so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
