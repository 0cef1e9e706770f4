package com.zendatro.nexring.ui.mindfulness;

import androidx.lifecycle.w0_2;

import c4.d_2;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.MfTrainingHistory;
import com.zendatro.nexring.db.MfTrainingHistoryDao;
import com.zendatro.nexring.util.AccountSp;

/**
 * Exposes the training history of the account in AccountSp. list is null when the DAO is
 * unavailable.
 */
public final class MindfulnessHistoryViewModel extends w0_2 {
    private final kotlinx.coroutines.flow.f_2 list;

    public MindfulnessHistoryViewModel() {
        MfTrainingHistoryDao mfTrainingHistory = AppDatabase.Companion.getSingleton().getMfTrainingHistory();
        // The account is read once, so switching accounts needs a new view model.
        this.list = mfTrainingHistory != null ? mfTrainingHistory.load(AccountSp.Companion.getSingleton().getAccount()) : null;
    }

    public final void delete(MfTrainingHistory data) {
        d_2.v(data, "data");
        MfTrainingHistoryDao mfTrainingHistory = AppDatabase.Companion.getSingleton().getMfTrainingHistory();
        // Deleting does nothing when the DAO is unavailable.
        if (mfTrainingHistory != null) {
            mfTrainingHistory.delete(data);
        }
    }

    public final kotlinx.coroutines.flow.f_2 getList() {
        return this.list;
    }
}
