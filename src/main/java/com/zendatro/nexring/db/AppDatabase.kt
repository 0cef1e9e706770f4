/*
 * Declares the Room database over five entity tables, one DAO accessor each, and keeps a single
 * instance in the companion; init must run before singleton is read, and calling init again
 * replaces the instance.
 */
package com.zendatro.nexring.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import com.zendatro.nexring.R
import com.zendatro.nexring.util.DataSecurityToolsKt

@Database(
    entities = [
        Historical::class, WorkoutData::class, MfTrainingHistory::class, SleepData::class, SleepDataTag::class
    ], version = 5, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract val historicalDao: HistoricalDao
    abstract val workoutData: WorkoutDataDao
    abstract val mfTrainingHistory: MfTrainingHistoryDao
    abstract val sleepDataDao: SleepDataDao
    abstract val sleepDataTagDao: SleepDataTagDao

    companion object {
        private var appDatabase: AppDatabase? = null

        /**
         * Reading singleton before init throws, because the getter unwraps the nullable field with
         * !!.
         */
        val singleton: AppDatabase
            get() = appDatabase!!

        fun init(context: Context) {
            val builder = DataSecurityToolsKt.createRoom(
                context, AppDatabase::class.java, R.string.config_app_db_name
            )
            // Lets DAO queries run on the main thread, where Room otherwise rejects them.
            builder.allowMainThreadQueries()
            builder.addMigrations(
                Migration12(), Migration23(), Migration34(), Migration45()
            )
            appDatabase = builder.build()
        }
    }
}
