package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.CropBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the given batches for the user to pick one.
 */
public class BatchBottomSheetFragment extends BottomSheetDialogFragment {
    private final List<CropBatch> batches;
    private final BatchAdapter.OnBatchSelectedListener listener;

    public BatchBottomSheetFragment(List<CropBatch> batches, BatchAdapter.OnBatchSelectedListener listener) {
        this.batches = batches;
        this.listener = listener;
    }

    /**
     * Used by the system when it recreates the sheet after a rotation or a restored process. The
     * batches and listener are not kept, so that sheet closes and the farmer opens it again.
     */
    public BatchBottomSheetFragment() {
        this(new ArrayList<>(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_batches, container, false);
        RecyclerView rvBatches = view.findViewById(R.id.rvBatches);
        rvBatches.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBatches.setAdapter(new BatchAdapter(batches, batch -> {
            // Forward the choice before dismissing so the caller receives it while the sheet is
            // still attached.
            listener.onBatchSelected(batch);
            dismiss();
        }));
        return view;
    }
}
