/*
 * Declares insert, delete and an observable per-account load of MfTrainingHistory rows.
 */
package com.zendatro.nexring.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface MfTrainingHistoryDao {

    void insert(MfTrainingHistory record);

    int delete(MfTrainingHistory... records);

    Flow<List<MfTrainingHistory>> load(String account);
}
