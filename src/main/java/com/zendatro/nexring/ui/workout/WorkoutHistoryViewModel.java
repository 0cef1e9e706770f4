/*
 * Exposes the current account's stored workouts as a Flow and deletes single records, both through
 * the database's workout DAO.
 */
package com.zendatro.nexring.ui.workout;

import androidx.lifecycle.ViewModel;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.db.WorkoutDataDao;
import com.zendatro.nexring.util.AccountSp;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class WorkoutHistoryViewModel extends ViewModel {

    private final Flow<List<WorkoutData>> list;

    public WorkoutHistoryViewModel() {
        WorkoutDataDao dao = AppDatabase.Companion.getSingleton().getWorkoutData();
        // The query is bound to the account read here, so a later account switch needs a new
        // ViewModel. With no DAO the flow stays null and getList returns null.
        list = dao == null ? null : dao.load(AccountSp.Companion.getSingleton().getAccount());
    }

    public final void delete(WorkoutData data) {
        WorkoutDataDao dao = AppDatabase.Companion.getSingleton().getWorkoutData();
        if (dao != null) {
            dao.delete(data);
        }
    }

    public final Flow<List<WorkoutData>> getList() {
        return list;
    }
}
