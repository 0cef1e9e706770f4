/*
 * Exposes the current account's mindfulness training history as a Flow from the DAO, and deletes
 * single records through the same DAO. The account is read once in the constructor, so the Flow
 * stays tied to that account for the view model's life. When the database has no DAO, getList
 * returns null and delete does nothing.
 */
package com.zendatro.nexring.ui.mindfulness;

import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.MfTrainingHistory;
import com.zendatro.nexring.db.MfTrainingHistoryDao;
import com.zendatro.nexring.util.AccountSp;

public final class MindfulnessHistoryViewModel extends ViewModel {
    private final Flow<List<MfTrainingHistory>> list;

    public MindfulnessHistoryViewModel() {
        MfTrainingHistoryDao mfTrainingHistory = AppDatabase.Companion.getSingleton().getMfTrainingHistory();
        this.list = mfTrainingHistory != null ? mfTrainingHistory.load(AccountSp.Companion.getSingleton().getAccount()) : null;
    }

    public final void delete(MfTrainingHistory data) {
        Intrinsics.checkNotNullParameter(data, "data");
        MfTrainingHistoryDao mfTrainingHistory = AppDatabase.Companion.getSingleton().getMfTrainingHistory();
        if (mfTrainingHistory != null) {
            mfTrainingHistory.delete(data);
        }
    }

    public final Flow<List<MfTrainingHistory>> getList() {
        return this.list;
    }
}
