/*
 * Binds the layout R.layout.activity_negotiation_chat, whose root must be a ConstraintLayout, to
 * twenty-eight public fields that hold typed references to views inside that root. Callers can
 * build the tree through one of the two inflate overloads, both of which end in bind, or hand an
 * already inflated tree straight to bind. bind looks up every id in a fixed order and stops at the
 * first one it cannot find, throwing with that id's resource name, so an instance exists only when
 * every reference was found. The private constructor just stores what bind collected, and getRoot
 * hands back the root so the whole tree can be displayed or attached.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ActivityNegotiationChatBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind casts the view it was given to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding always refers to the
   * same views; to refer to a different tree, call bind again on that tree.
   */
  @NonNull
  public final MaterialButton btnAcceptDeal;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEditPickupDate;

  @NonNull
  public final ImageView btnEditPrice;

  @NonNull
  public final ImageButton btnSendMessage;

  @NonNull
  public final MaterialCardView cardFormalOffer;

  @NonNull
  public final EditText etMessageInput;

  @NonNull
  public final ConstraintLayout headerNegotiation;

  @NonNull
  public final FrameLayout iconDocContainer;

  @NonNull
  public final LinearLayout layoutBottomInput;

  @NonNull
  public final LinearLayout layoutCardPickupDate;

  @NonNull
  public final LinearLayout layoutCardPrice;

  @NonNull
  public final LinearLayout layoutDynamicMessages;

  @NonNull
  public final LinearLayout layoutOrderRef;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final NestedScrollView scrollChatArea;

  @NonNull
  public final TextView tvBuyerMessage;

  @NonNull
  public final TextView tvCardFarmerName;

  @NonNull
  public final TextView tvCardPickupDate;

  @NonNull
  public final TextView tvCardPrice;

  @NonNull
  public final TextView tvCardQuantity;

  @NonNull
  public final TextView tvChatTimestamp;

  @NonNull
  public final TextView tvFarmerMessage;

  @NonNull
  public final TextView tvFarmerSenderName;

  @NonNull
  public final TextView tvNegotiatingCrop;

  @NonNull
  public final TextView tvOrderRef;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTargetPickup;

  /**
   * Only bind calls this constructor, and only after all twenty-eight lookups returned a view, so
   * no argument arrives null; the constructor itself checks nothing.
   */
  private ActivityNegotiationChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAcceptDeal, @NonNull ImageView btnBack,
      @NonNull ImageView btnEditPickupDate, @NonNull ImageView btnEditPrice,
      @NonNull ImageButton btnSendMessage, @NonNull MaterialCardView cardFormalOffer,
      @NonNull EditText etMessageInput, @NonNull ConstraintLayout headerNegotiation,
      @NonNull FrameLayout iconDocContainer, @NonNull LinearLayout layoutBottomInput,
      @NonNull LinearLayout layoutCardPickupDate, @NonNull LinearLayout layoutCardPrice,
      @NonNull LinearLayout layoutDynamicMessages, @NonNull LinearLayout layoutOrderRef,
      @NonNull LinearLayout layoutTitle, @NonNull NestedScrollView scrollChatArea,
      @NonNull TextView tvBuyerMessage, @NonNull TextView tvCardFarmerName,
      @NonNull TextView tvCardPickupDate, @NonNull TextView tvCardPrice,
      @NonNull TextView tvCardQuantity, @NonNull TextView tvChatTimestamp,
      @NonNull TextView tvFarmerMessage, @NonNull TextView tvFarmerSenderName,
      @NonNull TextView tvNegotiatingCrop, @NonNull TextView tvOrderRef,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvTargetPickup) {
    this.rootView = rootView;
    this.btnAcceptDeal = btnAcceptDeal;
    this.btnBack = btnBack;
    this.btnEditPickupDate = btnEditPickupDate;
    this.btnEditPrice = btnEditPrice;
    this.btnSendMessage = btnSendMessage;
    this.cardFormalOffer = cardFormalOffer;
    this.etMessageInput = etMessageInput;
    this.headerNegotiation = headerNegotiation;
    this.iconDocContainer = iconDocContainer;
    this.layoutBottomInput = layoutBottomInput;
    this.layoutCardPickupDate = layoutCardPickupDate;
    this.layoutCardPrice = layoutCardPrice;
    this.layoutDynamicMessages = layoutDynamicMessages;
    this.layoutOrderRef = layoutOrderRef;
    this.layoutTitle = layoutTitle;
    this.scrollChatArea = scrollChatArea;
    this.tvBuyerMessage = tvBuyerMessage;
    this.tvCardFarmerName = tvCardFarmerName;
    this.tvCardPickupDate = tvCardPickupDate;
    this.tvCardPrice = tvCardPrice;
    this.tvCardQuantity = tvCardQuantity;
    this.tvChatTimestamp = tvChatTimestamp;
    this.tvFarmerMessage = tvFarmerMessage;
    this.tvFarmerSenderName = tvFarmerSenderName;
    this.tvNegotiatingCrop = tvNegotiatingCrop;
    this.tvOrderRef = tvOrderRef;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTargetPickup = tvTargetPickup;
  }

  /**
   * Returns the root that the other fields point into; the declared ConstraintLayout return type
   * is narrower than the View that ViewBinding requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no container to build the root's layout parameters
   * from and attaches the root nowhere; the caller must add it to a window or container itself.
   */
  @NonNull
  public static ActivityNegotiationChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then, only when attachToParent is true, adds the
   * root to parent by hand; passing parent still lets LayoutInflater build the root's layout
   * parameters from it. When attachToParent is true, parent must not be null, or the addView call
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityNegotiationChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_negotiation_chat, parent, false);
    // Because attaching happens after inflation, root is always the inflated layout root and never
    // parent, which is the view bind has to search.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout; a missing id raises a
   * NullPointerException, and a root of another type raises a ClassCastException once every lookup
   * has succeeded.
   */
  @NonNull
  public static ActivityNegotiationChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error path, and the block can only end normally through its return. Java keeps labels
    // separate from variable names, so the String local named missingId after the block does not
    // clash with this label.
    missingId: {
      // id is updated before each lookup so that after a break it still holds the id that failed;
      // the lookup order decides which id is reported when several are missing: if btnBack and
      // btnEditPrice are both absent, the break at btnBack fires first and only btnBack is named.
      id = R.id.btnAcceptDeal;
      MaterialButton btnAcceptDeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptDeal == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditPickupDate;
      ImageView btnEditPickupDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPickupDate == null) {
        break missingId;
      }

      id = R.id.btnEditPrice;
      ImageView btnEditPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPrice == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      ImageButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.cardFormalOffer;
      MaterialCardView cardFormalOffer = ViewBindings.findChildViewById(rootView, id);
      if (cardFormalOffer == null) {
        break missingId;
      }

      id = R.id.etMessageInput;
      EditText etMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (etMessageInput == null) {
        break missingId;
      }

      id = R.id.headerNegotiation;
      ConstraintLayout headerNegotiation = ViewBindings.findChildViewById(rootView, id);
      if (headerNegotiation == null) {
        break missingId;
      }

      id = R.id.iconDocContainer;
      FrameLayout iconDocContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconDocContainer == null) {
        break missingId;
      }

      id = R.id.layoutBottomInput;
      LinearLayout layoutBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInput == null) {
        break missingId;
      }

      id = R.id.layoutCardPickupDate;
      LinearLayout layoutCardPickupDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardPickupDate == null) {
        break missingId;
      }

      id = R.id.layoutCardPrice;
      LinearLayout layoutCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardPrice == null) {
        break missingId;
      }

      id = R.id.layoutDynamicMessages;
      LinearLayout layoutDynamicMessages = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamicMessages == null) {
        break missingId;
      }

      id = R.id.layoutOrderRef;
      LinearLayout layoutOrderRef = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderRef == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.scrollChatArea;
      NestedScrollView scrollChatArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollChatArea == null) {
        break missingId;
      }

      id = R.id.tvBuyerMessage;
      TextView tvBuyerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerMessage == null) {
        break missingId;
      }

      id = R.id.tvCardFarmerName;
      TextView tvCardFarmerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardFarmerName == null) {
        break missingId;
      }

      id = R.id.tvCardPickupDate;
      TextView tvCardPickupDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPickupDate == null) {
        break missingId;
      }

      id = R.id.tvCardPrice;
      TextView tvCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPrice == null) {
        break missingId;
      }

      id = R.id.tvCardQuantity;
      TextView tvCardQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvCardQuantity == null) {
        break missingId;
      }

      id = R.id.tvChatTimestamp;
      TextView tvChatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTimestamp == null) {
        break missingId;
      }

      id = R.id.tvFarmerMessage;
      TextView tvFarmerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerMessage == null) {
        break missingId;
      }

      id = R.id.tvFarmerSenderName;
      TextView tvFarmerSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerSenderName == null) {
        break missingId;
      }

      id = R.id.tvNegotiatingCrop;
      TextView tvNegotiatingCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvNegotiatingCrop == null) {
        break missingId;
      }

      id = R.id.tvOrderRef;
      TextView tvOrderRef = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRef == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvTargetPickup;
      TextView tvTargetPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPickup == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups found a view; the cast of rootView comes last,
      // so a root that is not a ConstraintLayout fails here and not during the lookups.
      return new ActivityNegotiationChatBinding((ConstraintLayout) rootView, btnAcceptDeal, btnBack,
          btnEditPickupDate, btnEditPrice, btnSendMessage, cardFormalOffer, etMessageInput,
          headerNegotiation, iconDocContainer, layoutBottomInput, layoutCardPickupDate,
          layoutCardPrice, layoutDynamicMessages, layoutOrderRef, layoutTitle, scrollChatArea,
          tvBuyerMessage, tvCardFarmerName, tvCardPickupDate, tvCardPrice, tvCardQuantity,
          tvChatTimestamp, tvFarmerMessage, tvFarmerSenderName, tvNegotiatingCrop, tvOrderRef,
          tvStatusBadge, tvTargetPickup);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string; if the
    // btnEditPickupDate lookup failed, for example, the message ends with a name of the form
    // package:id/btnEditPickupDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
