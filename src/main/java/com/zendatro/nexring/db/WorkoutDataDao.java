/*
 * Declares the operations on stored workout records: single and batch writes by record, a list
 * that re-emits when the table changes, and three lookups for one account on one day.
 */
package com.zendatro.nexring.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface WorkoutDataDao {
    void insert(WorkoutData data);

    void update(WorkoutData data);

    void update(WorkoutData[] data);

    int delete(WorkoutData... data);

    Flow<List<WorkoutData>> load(String account);

    List<WorkoutData> getTodayWorkoutDataList(String account, String date);

    Integer getTodayWorkoutDataCount(String account, String date);

    WorkoutData getTodayLastWorkoutData(String account, String date);
}
