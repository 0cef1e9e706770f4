/*
 * Exports, imports and recalculates historical ring data, both through direct calls and through
 * three in-app broadcast actions. registerHistoricalDataProcess creates the Downloads files
 * directory and registers a non-exported receiver, kept in a single file-level slot that
 * unregisterHistoricalDataProcess clears. runExportHisData writes the stored account's records as
 * one JSON array to Historical.json and posts the file and callback to the UI thread;
 * importHisData reads that file back, rebuilds Historical rows and inserts them. Progress is
 * reported by posting HistoryActionRunnable codes to the UI thread.
 */
package com.zendatro.nexring.ui.settings.general

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.zendatro.nexring.R
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.db.Historical
import com.zendatro.nexring.db.HrData
import com.zendatro.nexring.db.StepData
import com.zendatro.nexring.db.TempData
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.CalcCenter
import com.zendatro.nexring.util.HistogramCard
import com.zendatro.nexring.util.SleepDataDetails
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.fixHR
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.restartApp
import com.zendatro.nexring.util.toFormat
import com.zendatro.nexring.util.toast
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the receiver last registered; unregistering clears it to null.
 */
private var receiver: DealHistoricalDataProcess? = null

private const val ACTION_CALC_SLEEP_DATA = "linktop.nexring.action.CALC_SLEEP_DATA"
private const val ACTION_EXPORT_HISTORICAL_DATA =
	"linktop.nexring.action.EXPORT_HISTORICAL_DATA"
private const val ACTION_IMPORT_HISTORICAL_DATA =
	"linktop.nexring.action.IMPORT_HISTORICAL_DATA"

private fun confirmRestartApp(ac: BaseActivity, d: DialogInterface, i: Int) {
	val app = ac.app
	restartApp(app)
}

/**
 * The dialog cannot be cancelled, and its only button restarts the app.
 */
fun showSleepCalcDialog(ac: BaseActivity) {
	val builder = AlertDialog.Builder(ac)
	builder.setCancelable(false)
	builder.setMessage("睡眠数据计算完毕，现需重启APP？")
	builder.setPositiveButton("好的") { d, i -> confirmRestartApp(ac, d, i) }
	val dialog = builder.create()
	dialog.show()
}

fun BaseActivity.exportHisData(dir: File?, completion: ((File) -> Unit)?) {
	loge("DealHistoricalDataProcess - exportHisData")

	// A null dir falls back to the app's external Downloads directory.
	val filesDir = dir ?: getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
	Thread(FileTaskRunnable(this, filesDir, completion)).start()
}

/**
 * Does database and file I/O, so it is meant to run off the UI thread, and every user-facing step
 * is posted back with runOnUiThread.
 */
fun runExportHisData(ac: BaseActivity, filesDir: File?, completion: ((File) -> Unit)?) {
	with(ac) {
		// Without a DAO, nothing is exported and nothing is posted.
		val historicalDao = AppDatabase.singleton.historicalDao ?: return
		val list = historicalDao.load(AccountSp.singleton.account, 0)
		if (list.isEmpty()) {
			runOnUiThread(HistoryActionRunnable(this, 1))
			return
		}

		runOnUiThread(HistoryActionRunnable(this, 2))

		// Each record keeps its raw ts plus a formatted date, and importHisData reuses that date
		// instead of reformatting.
		val sdf = asSimpleDateFormat()
		val jsonArray = JSONArray()
		list.forEach {
			val json = JSONObject()
			json.put("ts", it.ts)
			json.put("date", sdf.toFormat(it.ts))
			json.put("account", it.account)
			json.put("sourceBy", it.sourceBy)
			json.put("motion", it.motion)
			json.put("hr", it.hr)
			json.put("rawHr", it.rawHr)
			json.put("hrv", it.hrv)
			json.put("spo2", it.spo2)
			json.put("steps", it.steps)
			json.put("skinTc", it.skinTc)
			// rr, workout and fixedStepVer are written only when non-null, which matches the has()
			// checks on import.
			it.rr?.let { rr ->
				json.put("rr", rr)
			}
			it.workout?.let { workout ->
				json.put("workout", workout)
			}
			it.fixedStepVer?.let { fixedStepVer ->
				json.put("fixedStepVer", fixedStepVer)
			}
			jsonArray.put(json)
		}

		// This is the same fixed name that importHisData looks for; FileOutputStream truncates an
		// existing file.
		val file = File(filesDir, "Historical.json")
		if (file.exists().not()) {
			file.createNewFile() // 创建文件
		}

		val fos = FileOutputStream(file)
		val bos = BufferedOutputStream(fos)
		// The array is written on one line, which the single readLine on import relies on.
		bos.write(jsonArray.toString().toByteArray())
		bos.flush()
		bos.close()
		runOnUiThread(FileTaskRunnable(this, completion, file))

		loge("DealHistoricalDataProcess path:${file.path}")
	}
}

/**
 * Toasts completion, then invokes the optional callback, such as ContactUsFragment's share step.
 */
fun notifyExportComplete(ac: BaseActivity, file: File, completion: ((File) -> Unit)?) {
	ac.toast(R.string.tip_export_complete)
	completion?.invoke(file)
}

fun notifyDatabaseEmpty(ac: BaseActivity) {
	// App数据库中无历史数据可导出
	ac.toast(R.string.tip_database_is_empty)
}

fun notifyExporting(ac: BaseActivity) {
	// App记录历史数据导出中...
	ac.toast(R.string.tip_exporting_data)
}

fun notifyImportComplete(ac: BaseActivity) {
	ac.toast("导入完成")
}

/**
 * If the file is missing, shows a dialog with its path instead of starting the thread.
 */
fun importHisData(ac: BaseActivity, dir: File?) {
	loge("DealHistoricalDataProcess - importHisData")

	val filesDir = dir ?: ac.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
	val file = File(filesDir, "Historical.json")
	if (file.exists()) {
		Thread {
			// 读取 JSON 文件并解析为 JSON 对象
			val fis = FileInputStream(file)
			val isf = InputStreamReader(fis)
			val br = BufferedReader(isf)
			// Only the first line is read, so the whole array must sit on one line, as export
			// writes it.
			val content = br.readLine()
			val jsonArray = JSONArray(content)
			val length = jsonArray.length()
			val hList = mutableListOf<Historical>()
			// sourceBy carries over between records: a record without it takes the value from the
			// last record that had one, starting from the bonded device string.
			var sourceBy = AccountSp.singleton.bondBleDeviceString
			val sdf = asSimpleDateFormat()
			for (i in 0 until length) {
				val json = jsonArray.getJSONObject(i)
				if (json.has("sourceBy")) {
					sourceBy = json.getString("sourceBy")
				}
				val ts = json.getLong("ts")
				val date = if (json.has("date")) {
					json.getString("date")
				} else {
					sdf.toFormat(ts)
				}
				val motion = json.getInt("motion")
				val oldHr = json.getInt("hr")
				// hr is stored after adjustment by fixHR using date and motion.
				val hr = oldHr.fixHR(date, motion)
				val rr = if (json.has("rr")) {
					json.getInt("rr")
				} else {
					null
				}
				val workoutInt = if (json.has("workout")) {
					json.getInt("workout")
				} else {
					null
				}
				// Records whose workout is 1 are skipped; null and other values are imported.
				if (workoutInt == 1) {
					continue
				}
				val fixedStepVer = if (json.has("fixedStepVer")) {
					json.getInt("fixedStepVer")
				} else {
					null
				}
				val historical = Historical(
						ts,
						date,
						json.getString("account"),
						sourceBy,
						motion,
						hr,
						if (json.has("rawHr")) {
							json.getString("rawHr")
						} else {
							null
						},
						json.getInt("hrv"),
						json.getInt("spo2"),
						json.getInt("steps"),
						json.getDouble("skinTc"),
						rr,
						workoutInt,
						fixedStepVer
				)
				if (json.has("rawHr").not()) {
					loge("CCL", "$i, historical:${historical}")
				}
				hList.add(historical)
			}
			// All rows are inserted in one call after parsing, so a parse error part way through
			// inserts none.
			AppDatabase.singleton.historicalDao?.insert(hList.toTypedArray())

			br.close()
			isf.close()
			fis.close()

			ac.runOnUiThread(HistoryActionRunnable(ac, 0))
		}.start()
	} else {
		val builder = AlertDialog.Builder(ac)
		builder.setMessage("文件不存在${file.path}")
		val dialog = builder.create()
		dialog.show()
	}
}

/**
 * Deletes the signed-in account's sleep data. If a last historical timestamp exists, it asks
 * CalcCenter to reload data with the current calendar and that timestamp.
 */
fun calcSleepData(ac: BaseActivity) {
	loge("DealHistoricalDataProcess - calcSleepData")

	// 删除以前的睡眠数据
	val account = ac.app.signInAccount
	val sleepDataDao = AppDatabase.singleton.sleepDataDao
	sleepDataDao?.deleteAll(account)

	val historicalDao = AppDatabase.singleton.historicalDao
	val lastTs = historicalDao?.lastTs(account)
	lastTs?.let { last ->
		val calcCenter = CalcCenter(ac.app, account)
		val md = Calendar.getInstance()
		calcCenter.loadHistoricalData(
				md, last, object : CalcCenter.OnLoadHistoricalDataListener {
			override fun onLoadTodayWorkoutList(list: MutableList<WorkoutData>?) {
			}

			override fun onLoadSleepDataDetail(sdd: SleepDataDetails?) {
				// Posts code 3 to the UI thread when sleep details load, whether or not sdd is
				// null.
				ac.runOnUiThread(HistoryActionRunnable(ac, 3))
			}

			override fun onLoadRestingHeartRate(avgRestingHR: Double?) {
			}

			override fun onLoadHistogramData(
				barChart: HistogramCard?,
				sleep: HistogramCard?,
				hrData: HrData?,
				tempData: TempData?,
				stepData: StepData?,
				nonZeros: Int
			) {
			}
		})
	}
}

fun BaseActivity.registerHistoricalDataProcess() {
	// 若不存在就创建个新的
	val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
	// A null dir skips creation.
	if (dir?.exists() == false) {
		dir.mkdirs()
	}
	val process = DealHistoricalDataProcess(this)
	val intentFilter = IntentFilter().apply {
		addAction(ACTION_IMPORT_HISTORICAL_DATA)
		addAction(ACTION_EXPORT_HISTORICAL_DATA)
		addAction(ACTION_CALC_SLEEP_DATA)
	}
	// RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from this app.
	registerReceiver(process, intentFilter, Context.RECEIVER_NOT_EXPORTED)
	receiver = process
}

fun BaseActivity.unregisterHistoricalDataProcess() {
	// Only the stored receiver is unregistered, so a second call does nothing.
	receiver?.let { r ->
		unregisterReceiver(r)
	}
	receiver = null
}

/**
 * Dispatches the three actions using the activity given at registration rather than the receiver's
 * context; export starts with no completion callback.
 */
private class DealHistoricalDataProcess(
	private val ac: BaseActivity
) : BroadcastReceiver() {

	override fun onReceive(context: Context?, intent: Intent?) {
		// A null intent or an unknown action is ignored.
		intent ?: return

		when (intent.action) {
			ACTION_IMPORT_HISTORICAL_DATA -> {
				importHisData(ac, ac.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
			}
			ACTION_EXPORT_HISTORICAL_DATA -> {
				ac.exportHisData(ac.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), null)
			}
			ACTION_CALC_SLEEP_DATA -> {
				calcSleepData(ac)
			}
		}
	}
}
