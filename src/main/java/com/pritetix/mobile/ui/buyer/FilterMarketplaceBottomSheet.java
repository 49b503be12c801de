/*
 * A bottom sheet where a buyer picks marketplace filters. Category and grade chips toggle entries
 * in a working Filters object, and three text fields supply district, maximum price and minimum
 * quantity. Show results hands that object to the parent fragment if it implements Listener.
 * Callers create the sheet through with(), which copies the incoming filters, so toggling chips
 * leaves the caller's object untouched until the filters are applied. onViewCreated restores the
 * fields, wires each control, then calls refreshAll so chip colours match the sets.
 */
package com.pritetix.mobile.ui.buyer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class FilterMarketplaceBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "FilterMarketplaceBottomSheet";

    /**
     * The host fragment implements this to receive the filters chosen when Show results is tapped;
     * only the parent fragment is checked, never the activity.
     */
    public interface Listener {
        void onFiltersApplied(Filters filters);
    }

    /** Single movable container — only mutable fields. */
    public static class Filters {
        /**
         * Insertion-ordered sets, so each value appears once and join lists values in the order
         * they were tapped.
         */
        public final Set<String> categories = new LinkedHashSet<>();
        public final Set<String> grades = new LinkedHashSet<>();
        public String district;
        public Double maxPrice;
        public Double minQty;

        /**
         * A district holding an empty string counts as unset, which matters because Show results
         * stores the trimmed field text even when it is blank.
         */
        public boolean isEmpty() {
            return categories.isEmpty() && grades.isEmpty()
                    && (district == null || district.isEmpty())
                    && maxPrice == null && minQty == null;
        }

        /** Comma-joined values, or null when the set is empty. */
        static String join(Set<String> s) {
            return s.isEmpty() ? null : TextUtils.join(",", s);
        }
    }

    private Filters filters = new Filters();

    /** @param current filters already applied, so re-opening shows + preserves them. */
    public static FilterMarketplaceBottomSheet with(Filters current) {
        FilterMarketplaceBottomSheet sheet = new FilterMarketplaceBottomSheet();
        sheet.filters = copy(current);
        return sheet;
    }

    /**
     * Builds a new Filters with the same values and fresh sets; a null argument gives an empty
     * Filters, so with(null) opens the sheet with nothing selected.
     */
    private static Filters copy(Filters f) {
        Filters c = new Filters();
        if (f == null) return c;
        c.categories.addAll(f.categories);
        c.grades.addAll(f.grades);
        c.district = f.district;
        c.maxPrice = f.maxPrice;
        c.minQty = f.minQty;
        return c;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_filter_marketplace, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Categories (multi-select)
        bindCategory(view, R.id.chipCategoryVeg,    "Vegetables");
        bindCategory(view, R.id.chipCategoryFruits, "Fruits");
        bindCategory(view, R.id.chipCategoryGrains, "Grains");

        // Grades (multi-select)
        bindGrade(view, R.id.chipGradeA, "A");
        bindGrade(view, R.id.chipGradeB, "B");
        bindGrade(view, R.id.chipGradeC, "C");

        EditText district = view.findViewById(R.id.etProximity);
        EditText maxPrice = view.findViewById(R.id.etMaxPrice);
        EditText minQty   = view.findViewById(R.id.etMinQty);

        // Restore incoming filter state.
        if (filters.district != null) district.setText(filters.district);
        // Numbers are redisplayed through intValue, so a stored 12.5 reopens as 12.
        if (filters.maxPrice != null) maxPrice.setText(String.valueOf(filters.maxPrice.intValue()));
        if (filters.minQty   != null) minQty.setText(String.valueOf(filters.minQty.intValue()));

        view.findViewById(R.id.tvClearAll).setOnClickListener(v -> {
            // Clear all swaps in a fresh Filters instead of emptying the sets; the chip listeners
            // read the field at tap time, so they pick up the new object.
            filters = new Filters();
            district.setText(""); maxPrice.setText(""); minQty.setText("");
            refreshAll(view);
        });

        MaterialButton show = view.findViewById(R.id.btnShowResults);
        show.setOnClickListener(v -> {
            // Text fields are read only here, so typing alone never changes filters.
            filters.district = district.getText().toString().trim();
            filters.maxPrice = number(maxPrice);
            filters.minQty   = number(minQty);
            // If the parent is not a Listener, the choices are dropped and the sheet still closes.
            Fragment parent = getParentFragment();
            if (parent instanceof Listener) ((Listener) parent).onFiltersApplied(filters);
            dismiss();
        });

        refreshAll(view);
    }

    /**
     * Strips every character other than digits and dots before parsing, so "1,200 kg" becomes
     * 1200.0; an empty field, "1.2.3" or a value of zero or less gives null, meaning no limit.
     */
    private static Double number(EditText e) {
        String s = e.getText().toString().replaceAll("[^0-9.]", "");
        try {
            double d = Double.parseDouble(s);
            return d > 0 ? d : null;
        } catch (Exception e1) { return null; }
    }

    // --- Category chips ------------------------------------------------
    private void bindCategory(View root, int id, String value) {
        View chip = root.findViewById(id);
        if (chip == null) return;   // chip missing in current layout — skip safely
        chip.setOnClickListener(v -> {
            // remove reports whether the value was present, so the first tap adds the value and a
            // second tap removes it.
            if (!filters.categories.remove(value)) filters.categories.add(value);
            refreshAll(root);
        });
    }

    private void bindGrade(View root, int id, String value) {
        View chip = root.findViewById(id);
        if (chip == null) return;
        chip.setOnClickListener(v -> {
            if (!filters.grades.remove(value)) filters.grades.add(value);
            refreshAll(root);
        });
    }

    /**
     * Repaints all six chips from the current sets; these literals must match the values passed to
     * bindCategory and bindGrade, or a chip would toggle without changing its look.
     */
    private void refreshAll(View root) {
        paintCategory(root.findViewById(R.id.chipCategoryVeg),    filters.categories.contains("Vegetables"));
        paintCategory(root.findViewById(R.id.chipCategoryFruits), filters.categories.contains("Fruits"));
        paintCategory(root.findViewById(R.id.chipCategoryGrains), filters.categories.contains("Grains"));
        paintGrade(root.findViewById(R.id.chipGradeA), filters.grades.contains("A"));
        paintGrade(root.findViewById(R.id.chipGradeB), filters.grades.contains("B"));
        paintGrade(root.findViewById(R.id.chipGradeC), filters.grades.contains("C"));
    }

    /**
     * A missing chip is ignored, and the text colour changes only when the chip is a TextView.
     */
    private void paintCategory(View chip, boolean on) {
        if (chip == null) return;
        chip.setBackground(ContextCompat.getDrawable(requireContext(),
                on ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected));
        if (chip instanceof TextView) {
            ((TextView) chip).setTextColor(ContextCompat.getColor(requireContext(),
                    on ? R.color.white : R.color.text_primary));
        }
    }

    private void paintGrade(View chip, boolean on) {
        if (chip == null) return;
        chip.setBackground(ContextCompat.getDrawable(requireContext(),
                on ? R.drawable.bg_grade_a_selected : R.drawable.bg_grade_unselected));
    }
}
