/*
 * Shows cards with a title, a subtitle and a radio button, and lets one card be chosen at a time.
 * checkedStates keeps one flag per position, while selectedButton and selectedPosition record the
 * current choice; binding checks a row only when it is at that position. A card tap unchecks and
 * rebinds the previous choice, records the new one and calls RefreshListener.onRefresh.
 * getSelectedPosition returns -1 and getSelectedButton returns null until the first tap.
 */
package in.truce.trucelite.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ItemCheckboxCardBinding;
import in.truce.trucelite.g.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter {
    /**
     * labels sets the row count; subtitles is read at the same positions, so it needs at least as
     * many entries.
     */
    private List<String> labels = new ArrayList<>();
    private List<String> subtitles = new ArrayList<>();
    private List<Boolean> checkedStates = new ArrayList<>();
    private RadioButton selectedButton = null;
    /**
     * -1 while nothing is chosen; otherwise the adapter position of the chosen row.
     */
    private int selectedPosition = -1;
    private Context context;
    private RefreshListener listener;

    public SingleChoiceAdapter(List<String> labels, List<String> subtitles, Context context, RefreshListener listener) {
        this.labels = labels;
        this.subtitles = subtitles;
        this.context = context;
        this.listener = listener;
        // One false flag per label, so checkedStates matches the row count from the start.
        for (int i = 0; i < labels.size(); i++) {
            checkedStates.add(i, false);
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        this.bindItem((CheckboxViewHolder) holder, position);
    }

    /**
     * The row's final checked state comes from selectedPosition, not from checkedStates: with
     * selectedPosition 2, row 2 is checked and every other row is unchecked, whatever their stored
     * flags.
     */
    public void bindItem(final CheckboxViewHolder holder, int indexPos) {
        holder.binding.tvTitle.setText(labels.get(holder.getAdapterPosition()));
        holder.binding.tvSubtitle.setText(subtitles.get(holder.getAdapterPosition()));
        holder.setChecked(checkedStates.get(holder.getAdapterPosition()));

        if (selectedButton != null && holder.getAdapterPosition() == selectedPosition) {
            holder.setChecked(true);
        } else {
            holder.setChecked(false);
        }

        holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // invert checkedState
                if (checkedStates.get(holder.getAdapterPosition())) {
                    checkedStates.set(holder.getAdapterPosition(), false);
                } else {
                    checkedStates.set(holder.getAdapterPosition(), true);
                }

                // select this item, clearing the previous selection
                RadioButton thisButton = holder.binding.rdSelector;
                // Tapping the card that is already checked keeps the current choice. Tapping a
                // different card unchecks the previous button, clears its stored state and rebinds
                // the previous row, whose holder may have been reused, before recording this one.
                if (!thisButton.isChecked()) {
                    if (selectedButton != null) {
                        selectedButton.setChecked(false);
                        checkedStates.set(selectedPosition, false);
                        notifyItemChanged(selectedPosition);
                        selectedButton = null;
                    }
                    selectedButton = thisButton;
                    selectedPosition = holder.getAdapterPosition();
                    checkedStates.set(holder.getAdapterPosition(), true);
                    holder.setChecked(true);
                }

                // After onRefresh, the stored flag is set to what the radio shows. Tapping the
                // chosen card first flips its flag to false, skips the block above because the
                // radio is checked, then restores true here. Tapping row 1 while row 3 is chosen
                // ends with row 3 false, row 1 true and selectedPosition 1.
                listener.onRefresh();
                checkedStates.set(holder.getAdapterPosition(), holder.binding.rdSelector.isChecked());
            }
        });
    }

    /**
     * Inflated against parent without attaching it, because RecyclerView attaches the row.
     */
    public CheckboxViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemCheckboxCardBinding binding = (ItemCheckboxCardBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_checkbox_card, parent, false);
        return new CheckboxViewHolder(binding);
    }

    public RadioButton getSelectedButton() {
        return selectedButton;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class CheckboxViewHolder extends RecyclerView.ViewHolder {
        ItemCheckboxCardBinding binding;

        public CheckboxViewHolder(ItemCheckboxCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A null value for checked throws when it is unboxed.
         */
        public void setChecked(Boolean checked) {
            if (checked) {
                binding.rdSelector.setChecked(true);
            } else {
                binding.rdSelector.setChecked(false);
            }
        }
    }
}
