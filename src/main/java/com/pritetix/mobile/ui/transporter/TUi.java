/*
 * Builds the transporter screens' views in code, from a shared palette and a small set of styling
 * rules. Screens call scaffold first, which inflates the fixed frame, wires the back button, the
 * bell and the bottom navigation, and returns the scrolling column; after that, actions can reveal
 * the footer slot. Most helpers create a view, style it, append it to the given parent with
 * LinearLayout params and a top margin, and return it so the caller can nest more views or update
 * text later. Fonts load once into static fields that every screen shares, with platform fallbacks
 * when a font resource fails to load. Chip selection state lives in each chip's view tag.
 */
package com.pritetix.mobile.ui.transporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.ui.farmer.NotificationsActivity;
import com.pritetix.mobile.utils.RemoteImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers; the private constructor blocks instances. Sizes are passed in dp or
 * sp and converted to pixels through dp, so layouts scale with screen density.
 */
public final class TUi {

    /**
     * Shared palette. Other helpers compare colours against these by value (card checks LINE,
     * notice checks RED_BG), so passing the constant itself picks the matching style.
     */
    public static final int DARK     = Color.parseColor("#1B4332");
    public static final int ACCENT   = Color.parseColor("#4CAF50");
    public static final int SURFACE  = Color.parseColor("#E8F5EA");
    public static final int INK      = Color.parseColor("#111827");
    public static final int MUTED    = Color.parseColor("#64748B");
    public static final int LINE     = Color.parseColor("#E2E8F0");
    public static final int RED      = Color.parseColor("#B91C1C");
    public static final int RED_BG   = Color.parseColor("#FDE2E2");
    public static final int AMBER    = Color.parseColor("#92400E");
    public static final int AMBER_BG = Color.parseColor("#FEF3C7");
    public static final int GREY_BG  = Color.parseColor("#F3F0EE");
    public static final int MINT     = Color.parseColor("#B9F2C4");
    public static final int MINT_INK = Color.parseColor("#14532D");
    public static final int PAGE     = Color.parseColor("#FDF8F6");
    public static final int BLUE_BG  = Color.parseColor("#EEF4FF");

    /** The bottom-navigation tabs, in nav order. */
    public enum Tab { HOME, JOBS, HISTORY, SETTINGS }

    /**
     * Lazily filled on first request and kept for the life of the process, so every later call
     * reuses the first loaded Typeface whatever Context it is given.
     */
    private static Typeface boldFace, regularFace, semiFace;

    /**
     * If font loading throws or returns null, the platform bold face is cached instead, so callers
     * always get a non-null Typeface and the failed load is not retried.
     */
    public static Typeface bold(Context c) {
        if (boldFace == null) {
            try { boldFace = ResourcesCompat.getFont(c, R.font.plus_jakarta_sans_bold); } catch (Exception ignored) { }
            if (boldFace == null) boldFace = Typeface.DEFAULT_BOLD;
        }
        return boldFace;
    }

    /**
     * Same load-or-fallback pattern as bold, falling back to the platform default face.
     */
    public static Typeface regular(Context c) {
        if (regularFace == null) {
            try { regularFace = ResourcesCompat.getFont(c, R.font.plus_jakarta_sans); } catch (Exception ignored) { }
            if (regularFace == null) regularFace = Typeface.DEFAULT;
        }
        return regularFace;
    }

    /**
     * A missing semibold face falls back to bold(c), which may itself be the platform bold face,
     * so semi text never drops to regular weight.
     */
    public static Typeface semi(Context c) {
        if (semiFace == null) {
            try { semiFace = ResourcesCompat.getFont(c, R.font.plus_jakarta_sans_semibold); } catch (Exception ignored) { }
            if (semiFace == null) semiFace = bold(c);
        }
        return semiFace;
    }

    /**
     * The returned drawable is new on each call, so one view's background can be changed without
     * affecting any other view.
     */
    public static GradientDrawable round(int color, float radiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusPx);
        return d;
    }

    private TUi() { }

    // ── format ──────────────────────────────────────────────────────────────
    public static int dp(Context c, float v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics()));
    }

    /**
     * Delegates to the buyer screens' formatter, so transporter amounts share the same currency
     * format.
     */
    public static String rs(double v) { return BaseBuyerOrderActivity.rs(v); }

    /**
     * The sign is added here and the magnitude is formatted without it. For example, -12.5 becomes
     * "-" plus rs(12.5), while 0 and -0.0 both pass v >= 0 and get "+".
     */
    public static String signedRs(double v) {
        return (v >= 0 ? "+" : "-") + BaseBuyerOrderActivity.rs(Math.abs(v));
    }

    /**
     * Uses one decimal below 100 km and none from 100 up, with Locale.US so the decimal point is
     * always a dot. 42.37 gives "42.4 km" and 123.4 gives "123 km". 99.96 stays on the one-decimal
     * branch and prints "100.0 km".
     */
    public static String km(double v) {
        return String.format(Locale.US, v >= 100 ? "%.0f km" : "%.1f km", v);
    }

    // ── cards ───────────────────────────────────────────────────────────────

    /** A card, appended to {@code parent}. Returns the inner column to fill. */
    public static LinearLayout card(ViewGroup parent) { return card(parent, Color.WHITE, LINE); }

    /**
     * Only the default white-on-LINE pair is treated as plain, getting a light shadow and no
     * stroke. Any other bg/stroke pair gives a flat card with a 1 dp outline. Callers fill the
     * returned inner column, not the card itself.
     */
    public static LinearLayout card(ViewGroup parent, int bg, int stroke) {
        Context c = parent.getContext();
        MaterialCardView card = new MaterialCardView(c);
        card.setCardBackgroundColor(bg);
        card.setRadius(dp(c, 16));
        // Both values must match exactly. A white card with any stroke other than LINE takes the
        // outlined, flat style.
        boolean plain = (bg == Color.WHITE && stroke == LINE);
        card.setCardElevation(plain ? dp(c, 1.5f) : 0f);
        card.setStrokeColor(stroke);
        card.setStrokeWidth(plain ? 0 : dp(c, 1));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, 14);
        parent.addView(card, lp);

        // The padded vertical column sits inside the card so children stack with 16 dp insets on
        // every side.
        LinearLayout inner = new LinearLayout(c);
        inner.setOrientation(LinearLayout.VERTICAL);
        int p = dp(c, 16);
        inner.setPadding(p, p, p, p);
        card.addView(inner);
        return inner;
    }

    /** A text view in a vertical container, full width. */
    public static TextView text(ViewGroup parent, CharSequence s, float sp, int color, boolean bold) {
        Context c = parent.getContext();
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        // With bold false the view keeps the TextView default typeface, not regular(c).
        if (bold) t.setTypeface(bold(c));
        parent.addView(t, new LinearLayout.LayoutParams(-1, -2));
        return t;
    }

    public static TextView title(ViewGroup parent, CharSequence s) {
        return text(parent, s, 18, DARK, true);
    }

    public static TextView body(ViewGroup parent, CharSequence s) {
        // The cast works because text() attached LinearLayout.LayoutParams. Changing the margin
        // field on the attached params takes effect at the next layout pass.
        TextView t = text(parent, s, 14, MUTED, false);
        ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = dp(parent.getContext(), 4);
        return t;
    }

    /** Small uppercase label. */
    public static TextView caption(ViewGroup parent, CharSequence s) {
        // The text is upper-cased with Locale.US so the result does not vary with the device
        // language. Because toString() drops styling, spans in s are lost.
        TextView t = text(parent, s.toString().toUpperCase(Locale.US), 11, MUTED, true);
        t.setLetterSpacing(0.06f);
        ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = dp(parent.getContext(), 10);
        return t;
    }

    /** A big number. Returns it so a screen can update it. */
    public static TextView big(ViewGroup parent, CharSequence s, int color) {
        TextView t = text(parent, s, 30, color, true);
        ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = dp(parent.getContext(), 2);
        return t;
    }

    /** A two-column line: label left, value right. Returns the value view so it can be updated. */
    public static TextView row(ViewGroup parent, CharSequence label, CharSequence value) {
        return row(parent, label, value, INK, false);
    }

    /**
     * The label takes all leftover width through weight 1 and the value wraps its content at the
     * end. A long label wraps rather than pushing the value off screen. With strong set, the label
     * turns bold and dark and the value grows to 17 sp.
     */
    public static TextView row(ViewGroup parent, CharSequence label, CharSequence value, int valueColor, boolean strong) {
        Context c = parent.getContext();
        LinearLayout r = new LinearLayout(c);
        r.setOrientation(LinearLayout.HORIZONTAL);
        r.setGravity(Gravity.CENTER_VERTICAL);
        r.setPadding(0, dp(c, 6), 0, dp(c, 6));

        TextView l = new TextView(c);
        l.setText(label);
        l.setTextSize(14);
        l.setTextColor(strong ? INK : MUTED);
        l.setTypeface(strong ? bold(c) : semi(c));
        r.addView(l, new LinearLayout.LayoutParams(0, -2, 1));

        TextView v = new TextView(c);
        v.setText(value);
        v.setTextSize(strong ? 17 : 14);
        v.setTextColor(valueColor);
        v.setTypeface(bold(c));
        v.setGravity(Gravity.END);
        r.addView(v, new LinearLayout.LayoutParams(-2, -2));
        parent.addView(r);
        return v;
    }

    /**
     * A corner radius of 50 dp is larger than half of any pill's height, so the ends render fully
     * round. The default 6 dp top margin suits vertical stacking. tag and step reset it to 0 when
     * the pill sits inside a row.
     */
    public static TextView pill(ViewGroup parent, CharSequence s, int bg, int fg) {
        Context c = parent.getContext();
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(12);
        t.setTextColor(fg);
        t.setTypeface(bold(c));
        t.setPadding(dp(c, 10), dp(c, 4), dp(c, 10), dp(c, 4));
        GradientDrawable d = new GradientDrawable();
        d.setColor(bg);
        d.setCornerRadius(dp(c, 50));
        t.setBackground(d);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = dp(c, 6);
        parent.addView(t, lp);
        return t;
    }

    /** A tinted banner card with a title and an optional sub-line. */
    public static LinearLayout banner(ViewGroup parent, int bg, int fg, CharSequence title, CharSequence sub) {
        // Passing bg as the stroke too makes the 1 dp outline the same colour as the fill, giving
        // a flat tinted card without a visible border.
        LinearLayout b = card(parent, bg, bg);
        text(b, title, 17, fg, true);
        // A null sub adds no second line, so the banner holds just the title.
        if (sub != null) {
            TextView s = text(b, sub, 13, fg, false);
            ((LinearLayout.LayoutParams) s.getLayoutParams()).topMargin = dp(parent.getContext(), 4);
        }
        return b;
    }

    /** From / To box. Empty addresses show a dash. */
    public static void route(ViewGroup parent, String fromLabel, String from, String toLabel, String to) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable d = new GradientDrawable();
        d.setColor(GREY_BG);
        d.setCornerRadius(dp(parent.getContext(), 12));
        box.setBackground(d);
        int p = dp(parent.getContext(), 12);
        box.setPadding(p, p, p, p);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(parent.getContext(), 10);
        parent.addView(box, lp);

        text(box, "\u25cf  " + fromLabel.toUpperCase(Locale.US), 11, MUTED, true);
        text(box, (from == null || from.isEmpty()) ? "\u2014" : from, 15, INK, true);
        TextView t = text(box, "\u25cf  " + toLabel.toUpperCase(Locale.US), 11, MUTED, true);
        ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = dp(parent.getContext(), 8);
        text(box, (to == null || to.isEmpty()) ? "\u2014" : to, 15, INK, true);
    }

    /** One checklist step: a tick, a label, and a status pill on the right. */
    public static void step(ViewGroup parent, String label, int state, String pillText) {
        // state: 0 = pending, 1 = current, 2 = done
        Context c = parent.getContext();
        // The row keeps LinearLayout's default horizontal orientation, so icon, label and pill sit
        // side by side.
        LinearLayout r = new LinearLayout(c);
        r.setGravity(Gravity.CENTER_VERTICAL);
        r.setPadding(0, dp(c, 8), 0, dp(c, 8));

        TextView icon = new TextView(c);
        // Any state other than 1 or 2 takes the pending look, so out-of-range values show as
        // pending.
        icon.setText(state == 2 ? "\u2713" : (state == 1 ? "\u25cf" : "\u25cb"));
        icon.setTextSize(16);
        icon.setTypeface(bold(c));
        icon.setTextColor(state == 2 ? ACCENT : (state == 1 ? DARK : MUTED));
        // The fixed 28 dp icon width keeps labels aligned across steps whatever glyph is shown.
        icon.setWidth(dp(c, 28));
        r.addView(icon);

        TextView l = new TextView(c);
        l.setText(label);
        l.setTextSize(15);
        l.setTextColor(state == 0 ? MUTED : INK);
        if (state == 1) l.setTypeface(bold(c));
        r.addView(l, new LinearLayout.LayoutParams(0, -2, 1));
        parent.addView(r);

        // The pill is added to the row itself, after the weighted label, so it sits at the right
        // end. Its top margin is cleared so it centres vertically with the label.
        if (pillText != null) {
            TextView p = pill(r, pillText,
                    state == 2 ? SURFACE : (state == 1 ? RED_BG : GREY_BG),
                    state == 2 ? DARK : (state == 1 ? RED : MUTED));
            ((LinearLayout.LayoutParams) p.getLayoutParams()).topMargin = 0;
        }
    }

    /** A horizontally scrolling strip of photos loaded from the server. */
    public static void photos(ViewGroup parent, List<String> paths) {
        Context c = parent.getContext();
        // When the list is null or empty, a muted "No photos." line is added in place of the strip
        // and nothing else is built.
        if (paths == null || paths.isEmpty()) { body(parent, "No photos."); return; }
        HorizontalScrollView hs = new HorizontalScrollView(c);
        LinearLayout strip = new LinearLayout(c);
        hs.addView(strip);
        // Each path gets a fixed 150 x 110 dp tile with a grey placeholder background, which stays
        // visible until RemoteImage fills the view. Tiles are added in list order.
        for (String p : paths) {
            ImageView iv = new ImageView(c);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(GREY_BG);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(c, 150), dp(c, 110));
            lp.rightMargin = dp(c, 8);
            strip.addView(iv, lp);
            // Stored paths are turned into full URLs by the buyer screens' mediaUrl before
            // loading.
            RemoteImage.load(iv, BaseBuyerOrderActivity.mediaUrl(p));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, 10);
        parent.addView(hs, lp);
    }

    // ── buttons ─────────────────────────────────────────────────────────────

    public static MaterialButton primary(ViewGroup parent, CharSequence s, View.OnClickListener l) {
        return button(parent, s, DARK, Color.WHITE, l);
    }

    public static MaterialButton secondary(ViewGroup parent, CharSequence s, View.OnClickListener l) {
        // The secondary background is a fixed grey that is not in the palette above.
        return button(parent, s, Color.parseColor("#E9E7E5"), INK, l);
    }

    public static MaterialButton danger(ViewGroup parent, CharSequence s, View.OnClickListener l) {
        return button(parent, s, RED_BG, RED, l);
    }

    /**
     * Every full-width button goes through here: 54 dp tall, MATCH_PARENT width, no all-caps, and
     * a background tinted through a ColorStateList so MaterialButton keeps its ripple.
     */
    public static MaterialButton button(ViewGroup parent, CharSequence s, int bg, int fg, View.OnClickListener l) {
        Context c = parent.getContext();
        MaterialButton b = new MaterialButton(c);
        b.setText(s);
        b.setAllCaps(false);
        b.setTextSize(16);
        b.setTypeface(bold(c));
        b.setLetterSpacing(0);
        b.setTextColor(fg);
        b.setBackgroundTintList(ColorStateList.valueOf(bg));
        b.setCornerRadius(dp(c, 14));
        // Removes MaterialButton's default top and bottom insets so the drawn background fills the
        // whole 54 dp height and the 10 dp margin alone spaces buttons apart.
        b.setInsetTop(0);
        b.setInsetBottom(0);
        b.setOnClickListener(l);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(c, 54));
        lp.topMargin = dp(c, 10);
        parent.addView(b, lp);
        return b;
    }

    // ── inputs ──────────────────────────────────────────────────────────────

    /**
     * A row of filter chips. Dark-filled = selected; soft grey = rest.
     * {@code onChange} runs after the selection settles.
     */
    public static List<TextView> chips(ViewGroup parent, String[] labels, boolean multi, Runnable onChange) {
        Context c = parent.getContext();
        HorizontalScrollView hs = new HorizontalScrollView(c);
        hs.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(c);
        hs.addView(row);
        List<TextView> out = new ArrayList<>();
        for (String s : labels) {
            TextView t = new TextView(c);
            t.setText(s);
            t.setTextSize(13);
            t.setTypeface(bold(c));
            t.setPadding(dp(c, 14), dp(c, 8), dp(c, 14), dp(c, 8));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.rightMargin = dp(c, 8);
            row.addView(t, lp);
            out.add(t);
            setChip(t, false);
            t.setOnClickListener(v -> {
                // Reads the chip's current state from its tag before any change. A missing tag
                // counts as off, so the first tap turns a chip on.
                boolean on = !Boolean.TRUE.equals(v.getTag());
                // In single-select mode every chip is cleared and the tapped one is then set on.
                // Tapping the selected chip again therefore leaves it selected rather than
                // clearing the choice.
                if (!multi) {
                    for (TextView o : out) setChip(o, false);          // single-select
                }
                setChip((TextView) v, multi ? on : true);
                // Runs only after all setChip calls, so a listener that reads isOn sees the
                // settled selection.
                if (onChange != null) onChange.run();
            });
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, 10);
        parent.addView(hs, lp);
        return out;
    }

    /**
     * Stores the state as a Boolean tag, which isOn and the click handler read back. It also
     * rebuilds a fresh background on every call, so chips never share drawable state.
     */
    public static void setChip(TextView t, boolean on) {
        t.setTag(on);
        GradientDrawable d = new GradientDrawable();
        d.setColor(on ? DARK : Color.parseColor("#ECEAE8"));
        d.setCornerRadius(dp(t.getContext(), 50));
        t.setBackground(d);
        t.setTextColor(on ? Color.WHITE : INK);
        // A checkmark leads an ON pill — stripped first so toggling never stacks it.
        String s = t.getText().toString().replace("\u2713 ", "");
        // For example, label "Open" becomes "✓ Open" when on. Setting it on again first strips the
        // mark, so it stays "✓ Open", and setting it off returns "Open".
        t.setText(on ? "\u2713 " + s : s);
    }

    public static boolean isOn(TextView chip) {
        return Boolean.TRUE.equals(chip.getTag());
    }

    /**
     * Gives the label without the selection mark, so callers can compare chip text the same way
     * whether or not the chip is selected.
     */
    public static String chipText(TextView chip) {
        return chip.getText().toString().replace("\u2713 ", "");
    }

    public static EditText input(ViewGroup parent, String hint, boolean multiline) {
        Context c = parent.getContext();
        EditText e = new EditText(c);
        e.setHint(hint);
        e.setTextSize(15);
        GradientDrawable d = new GradientDrawable();
        d.setColor(GREY_BG);
        d.setCornerRadius(dp(c, 12));
        e.setBackground(d);
        int p = dp(c, 12);
        e.setPadding(p, p, p, p);
        // Multi-line fields start three lines tall, put the cursor top-left, and capitalise
        // sentences. Single-line fields keep EditText's default input type.
        if (multiline) {
            e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            e.setMinLines(3);
            e.setGravity(Gravity.TOP | Gravity.START);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, 8);
        parent.addView(e, lp);
        return e;
    }

    // ── layout helpers ─────────────────────────────────────────────────────

    /** A horizontal row: label/title left, value/button right. */
    public static LinearLayout hrow(ViewGroup parent, int topMarginDp) {
        Context c = parent.getContext();
        LinearLayout r = new LinearLayout(c);
        r.setOrientation(LinearLayout.HORIZONTAL);
        r.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, topMarginDp);
        parent.addView(r, lp);
        return r;
    }

    /** A vertical column inside a row; weight > 0 makes it flex. */
    public static LinearLayout col(LinearLayout row, float weight) {
        LinearLayout v = new LinearLayout(row.getContext());
        v.setOrientation(LinearLayout.VERTICAL);
        row.addView(v, weight > 0
                ? new LinearLayout.LayoutParams(0, -2, weight)
                : new LinearLayout.LayoutParams(-2, -2));
        return v;
    }

    /** A text view laid out wrap-width (e.g. a right-aligned label in a row). */
    public static TextView label(ViewGroup parent, CharSequence s, float sp, int color, boolean bold) {
        // Overrides the full width text() sets, so in a horizontal row the label takes only the
        // space its text needs.
        TextView t = text(parent, s, sp, color, bold);
        t.getLayoutParams().width = -2;
        return t;
    }

    /** A text view that flexes to fill its row. */
    public static TextView fill(LinearLayout row, CharSequence s, float sp, int color, boolean bold) {
        // Replaces text()'s params with width 0 and weight 1, so the text takes whatever the row's
        // other children leave.
        TextView t = text(row, s, sp, color, bold);
        t.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
        return t;
    }

    /** A rounded background box. Fill it with children. */
    public static LinearLayout box(ViewGroup parent, int bg, int topMarginDp) {
        Context c = parent.getContext();
        LinearLayout b = new LinearLayout(c);
        b.setOrientation(LinearLayout.VERTICAL);
        b.setBackground(round(bg, dp(c, 12)));
        int p = dp(c, 12);
        b.setPadding(p, p, p, p);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, topMarginDp);
        parent.addView(b, lp);
        return b;
    }

    /** A tinted icon. {@code tint == 0} keeps the icon's own colours. */
    public static ImageView icon(ViewGroup parent, int res, int sizeDp, int tint) {
        Context c = parent.getContext();
        ImageView iv = new ImageView(c);
        iv.setImageResource(res);
        if (tint != 0) iv.setColorFilter(tint);
        parent.addView(iv, new LinearLayout.LayoutParams(dp(c, sizeDp), dp(c, sizeDp)));
        return iv;
    }

    /** A tiled icon — rounded square or circle — holding a half-size centred glyph. */
    public static FrameLayout iconTile(ViewGroup parent, int res, int sizeDp, int bg, int tint, boolean circle) {
        Context c = parent.getContext();
        FrameLayout f = new FrameLayout(c);
        // For a circle the radius is the full side length. GradientDrawable caps corner radii at
        // half the shortest side, so the tile draws as a circle. For example, a 32 dp tile with a
        // 32 dp radius is round, while a square tile uses a fixed 12 dp radius.
        f.setBackground(round(bg, dp(c, circle ? sizeDp : 12)));
        ImageView iv = new ImageView(c);
        iv.setImageResource(res);
        if (tint != 0) iv.setColorFilter(tint);
        // The glyph is half the tile size and centred in it: a 38 dp tile holds a 19 dp icon with
        // equal space all round.
        int inset = dp(c, sizeDp * 0.5f);
        f.addView(iv, new FrameLayout.LayoutParams(inset, inset, Gravity.CENTER));
        parent.addView(f, new LinearLayout.LayoutParams(dp(c, sizeDp), dp(c, sizeDp)));
        return f;
    }

    /** A small status pill in a row. */
    public static TextView tag(ViewGroup parent, CharSequence s, int bg, int fg) {
        TextView t = pill(parent, s, bg, fg);
        ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = 0;
        t.setTextSize(11);
        return t;
    }

    // ── reusable patterns ──────────────────────────────────────────────────

    /** A screen header: title left, a status tag at the end. Returns the tag, or null without one. */
    public static TextView header(ViewGroup parent, CharSequence title, CharSequence pillText, int pillBg, int pillFg) {
        // The title flexes to fill the row, so the tag always sits at the right edge, and a null
        // pillText leaves the title alone in the row.
        LinearLayout r = hrow(parent, 0);
        fill(r, title, 17, DARK, true);
        return pillText == null ? null : tag(r, pillText, pillBg, pillFg);
    }

    /** A screen header with a leading icon. Returns the tag, or null without one. */
    public static TextView iconHeader(ViewGroup parent, int iconRes, CharSequence title, CharSequence pillText, int pillBg, int pillFg) {
        Context c = parent.getContext();
        LinearLayout r = hrow(parent, 0);
        // The leading icon is fixed at 20 dp and tinted DARK. The title's 8 dp left margin sets it
        // apart from the icon.
        icon(r, iconRes, 20, DARK);
        TextView t = fill(r, title, 18, DARK, true);
        ((LinearLayout.LayoutParams) t.getLayoutParams()).leftMargin = dp(c, 8);
        return pillText == null ? null : tag(r, pillText, pillBg, pillFg);
    }

    /** A "Section Title      See All" header above a list. {@code right} may be null. */
    public static TextView sectionTitle(ViewGroup parent, CharSequence title, CharSequence right) {
        // The 20 dp top margin sets the section apart from the content above. A null right adds no
        // trailing label and returns null.
        LinearLayout r = hrow(parent, 20);
        fill(r, title, 17, INK, true);
        return right == null ? null : label(r, right, 13, DARK, true);
    }

    /** A row of data tiles. Append tiles with {@link #tile}. */
    public static LinearLayout tiles(ViewGroup parent) { return hrow(parent, 10); }

    /** Add one labelled tile (value + optional sub-line) to a {@link #tiles} row. */
    public static LinearLayout tile(LinearLayout row, int iconRes, CharSequence labelText, CharSequence value, CharSequence sub) {
        // Each tile is width 0 with weight 1, so n tiles split the row evenly. Height is
        // MATCH_PARENT so all tiles match the tallest one.
        Context c = row.getContext();
        LinearLayout t = new LinearLayout(c);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setBackground(round(GREY_BG, dp(c, 12)));
        int p = dp(c, 12);
        t.setPadding(p, p, p, p);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1);
        // Only tiles after the first get an 8 dp left gap, so the row has gaps between tiles and
        // none at its edges.
        if (row.getChildCount() > 0) lp.leftMargin = dp(c, 8);
        row.addView(t, lp);

        // iconRes 0 skips the icon tile, and the text column then starts at the tile's padding.
        if (iconRes != 0) {
            FrameLayout f = iconTile(t, iconRes, 32, Color.WHITE, INK, true);
            ((LinearLayout.LayoutParams) f.getLayoutParams()).rightMargin = dp(c, 8);
        }
        LinearLayout v = col(t, 1);
        text(v, labelText, 11, MUTED, false).setTypeface(semi(c));
        text(v, value, 15, INK, true);
        if (sub != null) text(v, sub, 11, MUTED, false);
        return t;
    }

    /**
     * A vertical timeline: a rail of dot + connector, then
     * [label, value, optional sub-line] per stop. The last stop's dot is green.
     */
    public static void timeline(ViewGroup parent, String[]... stops) {
        Context c = parent.getContext();
        for (int i = 0; i < stops.length; i++) {
            boolean last = (i == stops.length - 1);
            LinearLayout r = new LinearLayout(c);
            r.setOrientation(LinearLayout.HORIZONTAL);
            parent.addView(r, new LinearLayout.LayoutParams(-1, -2));

            LinearLayout rail = new LinearLayout(c);
            rail.setOrientation(LinearLayout.VERTICAL);
            rail.setGravity(Gravity.CENTER_HORIZONTAL);
            // Making the rail MATCH_PARENT tall lets the weighted connector below stretch to the
            // full row height, reaching down to the next stop's dot.
            r.addView(rail, new LinearLayout.LayoutParams(dp(c, 22), -1));

            View dot = new View(c);
            dot.setBackground(round(last ? Color.parseColor("#15803D") : DARK, dp(c, 10)));
            LinearLayout.LayoutParams dl = new LinearLayout.LayoutParams(dp(c, 11), dp(c, 11));
            dl.topMargin = dp(c, 3);
            rail.addView(dot, dl);

            // Only non-last stops get a connector. With three stops, the first two rows draw a
            // line and the third ends at its dot.
            if (!last) {
                View line = new View(c);
                line.setBackgroundColor(Color.parseColor("#C9C5C2"));
                rail.addView(line, new LinearLayout.LayoutParams(dp(c, 2), 0, 1));
            }

            LinearLayout v = col(r, 1);
            // The 12 dp bottom padding on every stop but the last spaces the rows and lengthens
            // the connector between dots. The last stop has none, so the timeline ends flush.
            v.setPadding(dp(c, 6), 0, 0, dp(c, last ? 0 : 12));
            String[] s = stops[i];
            TextView a = text(v, s[0].toUpperCase(Locale.US), 11,
                    last ? Color.parseColor("#15803D") : MUTED, true);
            a.setLetterSpacing(0.04f);
            // A null or empty value shows an em dash. The sub-line is added only when a third
            // element exists and is non-empty.
            text(v, (s[1] == null || s[1].isEmpty()) ? "\u2014" : s[1], 15, INK, true);
            if (s.length > 2 && s[2] != null && !s[2].isEmpty()) text(v, s[2], 12, MUTED, false);
        }
    }

    /**
     * A check-schedule row — a white rounded card: tick/clock icon left,
     * action text, and a coloured tag. {@code state}: 0 = upcoming, 1 = current, 2 = done.
     * Returns the row.
     */
    public static LinearLayout checkRow(ViewGroup parent, CharSequence labelText, int state, CharSequence pillText) {
        Context c = parent.getContext();
        // hrow adds the row with an 8 dp top margin, and the white rounded background plus padding
        // make it look like a card without MaterialCardView.
        LinearLayout r = hrow(parent, 8);
        r.setBackground(round(Color.WHITE, dp(c, 12)));
        int p = dp(c, 12);
        r.setPadding(p, p, p, p);

        // Done shows a plain check icon. Current shows a larger 34 dp dark camera tile, and any
        // other state shows a small 22 dp grey clock tile.
        if (state == 2) {
            icon(r, R.drawable.ic_check_circle_green, 20, Color.parseColor("#15803D"));
        } else {
            iconTile(r, state == 1 ? R.drawable.ic_camera_add : R.drawable.ic_clock,
                    state == 1 ? 34 : 22,
                    state == 1 ? DARK : GREY_BG,
                    state == 1 ? Color.WHITE : MUTED, false);
        }

        // Only the current step is bold. Upcoming text is muted, current is DARK and done is INK.
        TextView l = fill(r, labelText, 14, state == 0 ? MUTED : (state == 1 ? DARK : INK), state == 1);
        ((LinearLayout.LayoutParams) l.getLayoutParams()).leftMargin = dp(c, 10);

        // Pill colours follow the same state mapping as the icon, and a null pillText leaves the
        // row without a tag.
        if (pillText != null) {
            tag(r, pillText,
                    state == 2 ? MINT : (state == 1 ? RED_BG : GREY_BG),
                    state == 2 ? MINT_INK : (state == 1 ? RED : MUTED));
        }
        return r;
    }

    /** A numbered step row: badge + title + body. Returns the text column. */
    public static LinearLayout numStep(ViewGroup parent, int number, CharSequence title, CharSequence bodyText, boolean alert) {
        // The row is a horizontal LinearLayout by default, so the badge sits left of the text
        // column. The returned column lets callers append more lines under the body.
        Context c = parent.getContext();
        LinearLayout r = new LinearLayout(c);
        r.setBackground(round(Color.WHITE, dp(c, 12)));
        int p = dp(c, 12);
        r.setPadding(p, p, p, p);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(c, 8);
        parent.addView(r, lp);

        TextView n = new TextView(c);
        n.setText(String.valueOf(number));
        n.setGravity(Gravity.CENTER);
        n.setTextSize(12);
        n.setTypeface(bold(c));
        n.setTextColor(alert ? RED : MINT_INK);
        // A 20 dp radius on a 26 dp badge is more than half its side, so the badge draws as a
        // circle.
        n.setBackground(round(alert ? RED_BG : MINT, dp(c, 20)));
        r.addView(n, new LinearLayout.LayoutParams(dp(c, 26), dp(c, 26)));

        LinearLayout v = col(r, 1);
        v.setPadding(dp(c, 10), 0, 0, 0);
        text(v, title, 15, alert ? RED : INK, true);
        text(v, bodyText, 13, MUTED, false);
        return v;
    }

    /** A tinted advisory box with a round icon. */
    public static LinearLayout notice(ViewGroup parent, int iconRes, int bg, int iconBg, CharSequence title, CharSequence bodyText) {
        Context c = parent.getContext();
        // The row lives inside a card tinted with bg on both fill and stroke, so the notice has no
        // visible outline.
        LinearLayout r = hrow(card(parent, bg, bg), 0);
        // Top gravity keeps the icon level with the title when the body wraps to several lines,
        // instead of centring it on the whole block.
        r.setGravity(Gravity.TOP);
        iconTile(r, iconRes, 38, iconBg, Color.WHITE, true);
        LinearLayout v = col(r, 1);
        v.setPadding(dp(c, 12), 0, 0, 0);
        // Only a bg equal to RED_BG switches title and body to red. Every other tint uses the dark
        // title and a neutral body colour.
        text(v, title, 15, bg == RED_BG ? RED : DARK, true);
        TextView b = text(v, bodyText, 13, bg == RED_BG ? RED : Color.parseColor("#374151"), false);
        ((LinearLayout.LayoutParams) b.getLayoutParams()).topMargin = dp(c, 2);
        return v;
    }

    /** A button with a leading icon. */
    public static MaterialButton iconButton(ViewGroup parent, CharSequence s, int iconRes, int bg, int fg, View.OnClickListener l) {
        // Builds the full-size button first, then adds the icon tinted with the text colour.
        MaterialButton b = button(parent, s, bg, fg, l);
        b.setIconResource(iconRes);
        b.setIconTint(ColorStateList.valueOf(fg));
        // ICON_GRAVITY_TEXT_START keeps the icon beside the text instead of at the button's left
        // edge, so it stays with the centred label on a full-width button.
        b.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        b.setIconPadding(dp(parent.getContext(), 8));
        b.setIconSize(dp(parent.getContext(), 20));
        return b;
    }

    /** A compact action button — smaller text and radius, auto width. */
    public static MaterialButton smallButton(ViewGroup parent, CharSequence s, int iconRes, int bg, int fg, View.OnClickListener l) {
        Context c = parent.getContext();
        // An iconRes of 0 builds a plain button, and any other value adds a leading icon. Both
        // paths are then shrunk the same way.
        MaterialButton b = iconRes == 0 ? button(parent, s, bg, fg, l)
                                      : iconButton(parent, s, iconRes, bg, fg, l);
        b.setTextSize(13);
        b.setCornerRadius(dp(c, 10));
        // Both minimum widths are cleared, the TextView one and the View one. Either alone could
        // still hold the button at its default width.
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        b.setPadding(dp(c, 14), 0, dp(c, 14), 0);
        // Replaces the full-width, 54 dp params set by button with wrap-content width and 38 dp
        // height on the already attached view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, dp(c, 38));
        lp.topMargin = dp(c, 8);
        b.setLayoutParams(lp);
        return b;
    }

    /** A centred, underlined text link. */
    public static TextView link(ViewGroup parent, CharSequence s, int color, View.OnClickListener l) {
        Context c = parent.getContext();
        TextView t = text(parent, s, 13, color, true);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, dp(c, 12), 0, dp(c, 6));
        // OR-ing in the underline flag keeps the paint flags the view already has.
        t.setPaintFlags(t.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        t.setOnClickListener(l);
        return t;
    }

    /** A horizontal progress bar, clamped to 0–100; the returned bar can be updated later. */
    public static ProgressBar progress(ViewGroup parent, int percent, int topMarginDp) {
        Context c = parent.getContext();
        // The horizontal style has to be given at construction, because a ProgressBar built
        // without it is the spinning indicator.
        ProgressBar bar = new ProgressBar(c, null,
                android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // Values outside 0 to 100 are clamped: 130 shows as 100 and -5 as 0. Later setProgress
        // calls by the caller are not clamped here.
        bar.setProgress(Math.max(0, Math.min(100, percent)));
        bar.setProgressTintList(ColorStateList.valueOf(DARK));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D6D3D1")));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(c, 8));
        lp.topMargin = dp(c, topMarginDp);
        parent.addView(bar, lp);
        return bar;
    }

    /** A 1 dp rule. */
    public static View divider(ViewGroup parent, int vMarginDp) {
        Context c = parent.getContext();
        View v = new View(c);
        v.setBackgroundColor(Color.parseColor("#E7E5E4"));
        // The vertical margin applies both above and below, so dividers spaced by vMarginDp put
        // the same gap on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(c, 1));
        lp.topMargin = dp(c, vMarginDp);
        lp.bottomMargin = dp(c, vMarginDp);
        parent.addView(v, lp);
        return v;
    }

    /** A rounded photo thumbnail; loads the image only when a path is given. */
    public static ImageView thumb(ViewGroup parent, String path, int wDp, int hDp) {
        Context c = parent.getContext();
        ImageView iv = new ImageView(c);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackground(round(Color.parseColor("#E5E7EB"), dp(c, 10)));
        // Clipping to the outline makes the image follow the rounded background's corners instead
        // of drawing square over them.
        iv.setClipToOutline(true);
        parent.addView(iv, new LinearLayout.LayoutParams(dp(c, wDp), dp(c, hDp)));
        // A null or empty path leaves the grey rounded placeholder and skips the network load.
        if (path != null && !path.isEmpty()) RemoteImage.load(iv, BaseBuyerOrderActivity.mediaUrl(path));
        return iv;
    }

    // ── scaffold: top bar + content + bottom action slot ───────────────────

    /**
     * Brings up the standard transporter frame and returns the scrolling column
     * to fill. {@code tab} null = a detail screen (back button); a {@link Tab}
     * = a top-level page (logo).
     */
    public static LinearLayout scaffold(Activity a, String title, Tab tab) {
        // Must run first: every findViewById below and the returned column come from this layout,
        // and calling it again replaces the whole frame.
        a.setContentView(R.layout.transporter_scaffold);

        ((TextView) a.findViewById(R.id.tvTpTitle)).setText(title);
        View back = a.findViewById(R.id.btnBack);
        // Detail screens (tab null) get a back button that finishes the activity. Top-level pages
        // hide it and show the logo instead.
        back.setVisibility(tab == null ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> a.finish());
        // Top-level pages show the logo; detail screens show the back button instead.
        a.findViewById(R.id.ivTpLogo).setVisibility(tab == null ? View.GONE : View.VISIBLE);

        // The bell is wired once, here, so every screen's bell opens notifications.
        a.findViewById(R.id.btnTpBell).setOnClickListener(v ->
                a.startActivity(new Intent(a, NotificationsActivity.class)));

        // Detail screens have no tab of their own, so the Jobs tab is highlighted for them.
        bindNav(a, tab == null ? Tab.JOBS : tab);

        // Callers fill this column. actions() is only valid after this call, since it looks up a
        // view from the same layout.
        return a.findViewById(R.id.tpContent);
    }

    /** Show + return the footer slot of a {@link #scaffold} screen. */
    public static LinearLayout actions(Activity a) {
        // Each call makes the footer visible and returns it, so screens that never call it keep
        // the slot in its layout-defined state.
        LinearLayout l = a.findViewById(R.id.tpActions);
        l.setVisibility(View.VISIBLE);
        return l;
    }

    /**
     * Wire the bottom navigation and light up the current tab. Tapping the tab
     * of the screen already shown is a no-op.
     */
    private static void bindNav(Activity a, Tab current) {
        // ids and targets are parallel arrays indexed by Tab ordinal. The enum order HOME, JOBS,
        // HISTORY, SETTINGS must match both arrays, or the wrong tab lights up and taps open the
        // wrong screen.
        int[] ids = { R.id.navTpHome, R.id.navTpJobs, R.id.navTpHistory, R.id.navTpSettings };
        Class<?>[] targets = {
                DeliveryDashboardActivity.class, TransporterJobsActivity.class,
                JobHistoryActivity.class, TransporterSettingsActivity.class };
        for (int i = 0; i < ids.length; i++) {
            TextView item = a.findViewById(ids[i]);
            // For example, current JOBS has ordinal 1, so only navTpJobs gets the filled DARK
            // background and white text.
            boolean on = current.ordinal() == i;
            GradientDrawable d = new GradientDrawable();
            d.setColor(on ? DARK : Color.TRANSPARENT);
            d.setCornerRadius(dp(a, 14));
            item.setBackground(d);
            item.setTextColor(on ? Color.WHITE : INK);
            // Index 1 of the relative compound drawables is the top icon. mutate() gives this view
            // its own drawable state, so the tint does not leak into other views using the same
            // resource.
            if (item.getCompoundDrawablesRelative()[1] != null)
                item.getCompoundDrawablesRelative()[1].mutate()
                        .setTint(on ? Color.WHITE : INK);
            Class<?> target = targets[i];
            item.setOnClickListener(v -> {
                // A tap on the screen already shown does nothing. A detail screen highlights Jobs
                // but has a different class, so tapping Jobs there still navigates.
                if (a.getClass() == target) return;
                Intent intent = new Intent(a, target);
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task,
                // removing screens above it instead of stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                a.startActivity(intent);
                // A zero transition makes tab switches instant, without the default activity
                // animation.
                a.overridePendingTransition(0, 0);
            });
        }
    }
}
