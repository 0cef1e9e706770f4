/*
 * Lists mindfulness training records in a RecyclerView under sticky date headers. Each row shows
 * duration, heart rate, temperature and an optional SpO2 value, plus the time of day. Each of
 * those values is formatted into a template string whose value part getSpannableString tints grey.
 * Header ids are the hash of a record's yyyy-MM-dd string, and the header shows that string. A
 * long press on a row hands its record to the listener supplied at construction.
 */
package com.zendatro.nexring.ui.mindfulness;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemHistoricalUnitBinding;
import com.zendatro.nexring.databinding.ItemMfHistoryBinding;
import com.zendatro.nexring.db.MfTrainingHistory;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.ItemViewHolderKt;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.sticky.StickyHeaderAdapter;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MindfulnessHistoryAdapter extends ListAdapter<MfTrainingHistory, ItemViewHolder<ItemMfHistoryBinding>>
        implements StickyHeaderAdapter<ItemViewHolder<ItemHistoricalUnitBinding>> {
    /**
     * Receives the record of a long-pressed row.
     */
    private final Function1<MfTrainingHistory, Unit> listener;
    /**
     * Taken from the context once and used for every date and time string, so header ids and
     * header text agree.
     */
    private final Locale locale;
    private final LayoutInflater inflater;

    public MindfulnessHistoryAdapter(Context context, Function1<MfTrainingHistory, Unit> listener) {
        // Identity and content are both judged by ts alone, so two records with equal timestamps
        // count as the same unchanged item and are not rebound.
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return ((MfTrainingHistory) oldItem).getTs() == ((MfTrainingHistory) newItem).getTs();
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return ((MfTrainingHistory) oldItem).getTs() == ((MfTrainingHistory) newItem).getTs();
            }
        });
        this.listener = listener;
        this.locale = UtilsKt.getLocale(context);
        this.inflater = LayoutInflater.from(context);
    }

    // Formats the text and greys out everything from just before the target value to the end.
    private final SpannableString getSpannableString(Context context, int contentRes, String target) {
        String string = context.getString(contentRes, target);
        Intrinsics.checkNotNullExpressionValue(string, "getString(contentRes, target)");
        SpannableString spannableString = new SpannableString(string);
        // An empty target, which onBindViewHolder passes when SpO2 is missing, gets no span.
        if (target.length() != 0) {
            // Per the method comment, grey starts one character before the target. If the target
            // begins at index 10, grey covers index 9 to the end.
            spannableString.setSpan(new ForegroundColorSpan(UtilsKt.toColor(context, R.color.color_text_grey)), StringsKt.indexOf(string, target, 0, false) - 1, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private static final boolean onItemLongClick(MindfulnessHistoryAdapter adapter, MfTrainingHistory history, View view) {
        adapter.listener.invoke(history);
        // Returning true consumes the long press, so the view does no further long-click handling.
        return true;
    }

    @Override
    public long getHeaderId(int i) {
        // Two records from the same day yield the same date string and therefore the same id,
        // which places them under one header.
        return UtilsKt.toDateString(((MfTrainingHistory) getItem(i)).getTs(), "yyyy-MM-dd", this.locale).hashCode();
    }

    public final Function1<MfTrainingHistory, Unit> getListener() {
        return this.listener;
    }

    @Override
    public void onBindHeaderViewHolder(ItemViewHolder<ItemHistoricalUnitBinding> itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "vh");
        MaterialTextView materialTextView = itemViewHolder.getBinding().tvUnit;
        Context context = materialTextView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        materialTextView.setTextColor(UtilsKt.toColor(context, R.color.color_text_grey));
        // Shows, in grey, the same date string that getHeaderId hashes.
        materialTextView.setText(UtilsKt.toDateString(((MfTrainingHistory) getItem(i)).getTs(), "yyyy-MM-dd", this.locale));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ItemMfHistoryBinding> itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        ItemMfHistoryBinding binding = itemViewHolder.getBinding();
        Context context = binding.getRoot().getContext();
        MfTrainingHistory mfTrainingHistory = (MfTrainingHistory) getItem(i);
        TextView tvTrainingDuration = binding.tvTrainingDuration;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        tvTrainingDuration.setText(getSpannableString(context, R.string.mf_his_label_training_duration, UtilsKt.toMfDurationString(context, mfTrainingHistory.getDuration())));
        TextView tvDataHr = binding.tvDataHr;
        int hr = mfTrainingHistory.getHr();
        // Only a heart rate that passes isCorrectHr is shown as a number; any other value shows
        // the exception text instead.
        String str = UtilsKt.isCorrectHr(hr) ? context.getString(R.string.heart_rate_value, Integer.valueOf(hr)) : context.getString(R.string.mf_result_exception);
        Intrinsics.checkNotNullExpressionValue(str, "if (hr.isCorrectHr()) {\n…                        }");
        tvDataHr.setText(getSpannableString(context, R.string.mf_his_label_lhr, str));
        TextView tvDataFtc = binding.tvDataFtc;
        // The unit setting is read on every bind, so a changed setting shows on rows bound
        // afterwards.
        boolean isUnitImperial = AccountSp.Companion.getSingleton().isUnitImperial();
        double ftc = mfTrainingHistory.getFtc();
        // The stored ftc goes into the Celsius template as it is; the imperial branch converts it
        // with toTempFReal first.
        String string = isUnitImperial ? context.getString(R.string.temp_flu_value_f, Double.valueOf(UtilsKt.toTempFReal(Double.valueOf(ftc)))) : context.getString(R.string.temp_flu_value_c, Double.valueOf(ftc));
        Intrinsics.checkNotNullExpressionValue(string, "if (AccountSp.singleton.…tc)\n                    }");
        tvDataFtc.setText(getSpannableString(context, R.string.mf_his_label_ftc, string));
        View spoView = binding.tvDataSpo;
        Intrinsics.checkNotNullExpressionValue(spoView, "tvDataSpo");
        // A null SpO2 gives 0, so the comparison is false and the view becomes GONE (8); a present
        // value gives 1 and VISIBLE (0).
        spoView.setVisibility((mfTrainingHistory.getSpo() == null ? 0 : 1) != 0 ? 0 : 8);
        TextView tvDataSpo = binding.tvDataSpo;
        Integer spo = mfTrainingHistory.getSpo();
        // A missing SpO2 becomes an empty string rather than null, because getSpannableString
        // calls length() on its target.
        String percent = spo != null ? UtilsKt.toPercent(spo) : null;
        if (percent == null) {
            percent = "";
        }
        tvDataSpo.setText(getSpannableString(context, R.string.mf_his_label_avg_spo, percent));
        binding.tvTime.setText(UtilsKt.toDateString(mfTrainingHistory.getTs(), "HH:mm", this.locale));
        MindfulnessHistoryAdapter adapter = this;
        // Set on every bind with the current record captured, which replaces the listener a
        // recycled view held for its earlier item.
        binding.getRoot().setOnLongClickListener(view -> onItemLongClick(adapter, mfTrainingHistory, view));
    }

    @Override
    public ItemViewHolder<ItemHistoricalUnitBinding> onCreateHeaderViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new ItemViewHolder<>(ItemHistoricalUnitBinding.inflate(this.inflater, viewGroup, false));
    }

    @Override
    public ItemViewHolder<ItemMfHistoryBinding> onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return ItemViewHolderKt.toViewHolder(ItemMfHistoryBinding.inflate(this.inflater, viewGroup, false));
    }

    @Override
    public boolean renderInLine() {
        return false;
    }
}
