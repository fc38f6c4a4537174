package com.cyribex.mobile_controller.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterCameraActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterDetailActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterFileListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <dt><b>Description:</b></dt>
 * <dd>
 * 액티비티의 생성/소멸 관련 이벤트를 따라 스택을 구성한다.
 *
 * 나중에 문제점이 발생하면 onCreate로 인해 추가되고,
 * onDestroy로 인해 삭제되기 전의 시점이므로,
 * onResume, onPause 이벤트를 기반으로 삭제되게 관리하는 것을 권한다.
 * </dd>
 */
public class ActivityStack {
	private static ActivityStack instance;
	private int resumeCount = 0;
	/**
	 * Entries are kept in creation order, so the last element is the newest. Weak references never
	 * keep an activity alive. Entries whose referent is cleared or destroyed are dropped by
	 * cleanGarbageActivities.
	 */
	private ArrayList<ActivityRef> mActivityAliveList = new ArrayList<>();
	/**
	 * Static and only incremented, so aliveIDs stay distinct for the life of the process.
	 */
	private static int sLastActivityNumber = 0;

	/**
	 * A strong reference that is never cleared on pause. It still names the last resumed screen
	 * after the app goes to the background, which isMoveMainActivity relies on.
	 */
	private Activity lastResumeActivity;                /**< 메인액티비티로 복귀할 화면을 알기 위함 */

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Also a strong reference kept outside the weak list. It is set only for MainActivity
	 * instances in regOnCreateState.
	 */
	private Activity mainActivity;


	private ActivityStack() {
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 살아있는 테스크 IDs를 획득한다.
	 *
	 * @return 살아있는 테스크 IDs
	 */
	public Integer[] getAliveTaskIDs() {
		cleanGarbageActivities();

		Set<Integer> taskIDSet = new HashSet<>();
		for (ActivityRef ref : mActivityAliveList) {
			taskIDSet.add(ref.taskID);
		}

		// The HashSet holds each task ID once. The order of the returned IDs is not defined.
		return taskIDSet.toArray(new Integer[0]);
	}

	/**
	 * 해당 액티비티의 TaskID를 획득한다.
	 */
	public Integer[] getAliveTaskIDByBaseActivity(Class<?> cls) {
		cleanGarbageActivities();

		ArrayList<ActivityRef> activityRefArrayForTaskID_set = subList(cls);
		Set<Integer> taskIDSet = new HashSet<>();
		for (ActivityRef ref : activityRefArrayForTaskID_set) {
			taskIDSet.add(ref.taskID);
		}

		return taskIDSet.toArray(new Integer[0]);
	}

	/**
	 * 특정 테스크에 모든 살아있는 액티비티의 고유한 IDs를 획득한다.
	 *
	 * @return AliveIDs
	 */
	public String[] getAliveIDsInTask(int taskId) {
		cleanGarbageActivities();

		ArrayList<ActivityRef> sublist = subList(taskId);

		String[] idStr = new String[sublist.size()];
		int size = sublist.size();
		for (int i = 0; i < size; i++) {
			idStr[i] = sublist.get(i).aliveID;
		}

		return idStr;
	}

	/**
	 * 모든 살아있는 액티비티의 고유한 IDs를 획득한다.
	 *
	 * @return AliveIDs
	 */
	public String[] getAliveIDs() {
		cleanGarbageActivities();

		String[] idStr = new String[size()];
		int size = size();
		for (int i = 0; i < size; i++) {
			idStr[i] = mActivityAliveList.get(i).aliveID;
		}

		return idStr;
	}

	/**
	 * 해당 액티비티의 고유한 ID를 획득한다.
	 *
	 * @return AliveID or ""
	 */
	public String getAliveID(Activity activity) {
		ActivityRef activityRef = getActivityRef(activity);
		if (activityRef != null) {
			return activityRef.aliveID;
		}
		return "";
	}

	/**
	 * 특정 테스크에 최상위 액티비티를 획득한다.
	 */
	public Activity getTopActivityInTask(int taskId) {
		cleanGarbageActivities();

		ArrayList<ActivityRef> sublist = subList(taskId);
		int size = sublist.size();
		if (size > 0) {
			// The last entry for the task is the most recently created one, because the list keeps
			// creation order.
			return sublist.get(size - 1).ref.get();
		} else {
			return null;
		}
	}

	/**
	 * 특정 테스크에 최하위 액티비티를 획득한다.
	 */
	public Activity getBaseActivityInTask(int taskId) {
		cleanGarbageActivities();

		ArrayList<ActivityRef> sublist = subList(taskId);
		if (sublist.size() > 0) {
			return sublist.get(0).ref.get();
		} else {
			return null;
		}
	}

	/**
	 * 해당 aliveID를 가진 액티비티를 획득한다.
	 *
	 * @return Activity whose aliveID equals, or null
	 */
	public Activity getActivity(String aliveID) {
		cleanGarbageActivities();
		ActivityRef activityRef = getActivityRef(aliveID);
		return activityRef != null ? activityRef.ref.get() : null;
	}

	/**************** Count ******************/

	/**
	 * 현재 액티비티가 실행 중인지를 알려준다.
	 */
	public boolean isRunning() {
		return size() > 0;
	}

	/**
	 * 특정 테스크에 현재 액티비티가 실행 중인지를 알려준다.
	 */
	public boolean isTaskRunning(int taskId) {
		cleanGarbageActivities();
		return subList(taskId).size() > 0;
	}

	/**
	 * 특정 테스크에 있는 액티비티 개수를 알려준다.
	 */
	public int sizeInTask(int taskId) {
		cleanGarbageActivities();
		return subList(taskId).size();
	}

	/**
	 * 현재 액티비티 개수를 알려준다.
	 */
	public int size() {
		cleanGarbageActivities();
		return mActivityAliveList.size();
	}

	/**
	 * 현재 액티비티가 foreground에 있는지를 알려준다.
	 */
	public boolean isForeground() {
		return getForegroundActivity() != null;
	}

	/**
	 * 특정 테스크에 현재 액티비티가 foreground에 있는지를 알려준다.
	 */
	public boolean isForeground(int taskId) {
		Activity activity = getForegroundActivity();
		return (activity != null) && (activity.getTaskId() == taskId);
	}

	/**
	 * 현재 foreground에 있는지 특정 액티비티를 획득한다.
	 */
	public Activity getForegroundActivity() {
		cleanGarbageActivities();

		// If several entries are flagged as resumed, the first in creation order wins.
		ActivityRef activityRef = getResumeActivityRef();
		if (activityRef != null && activityRef.ref != null) {
			return activityRef.ref.get();
		}
		return null;
	}

	/************** 최하위 API ***************/

	/**
	 * 해당 액티비티의 onResume 상태를 반영한다.
	 */
	public boolean regOnResumeState(Activity activity) {
		// Recorded before the lookup, so it is set even for an activity that was never registered.
		lastResumeActivity = activity;		// 메인액티비티로 복귀할 화면을 알기 위함..
		resumeCount++;
		cleanGarbageActivities();

		ActivityRef activityRef = getActivityRef(activity);
		if (activityRef != null) {
			activityRef.isResume = true;
			return true;
		}

		return false;
	}

	/**
	 * 해당 액티비티의 onPause 상태를 반영한다.
	 */
	public boolean regOnPauseState(Activity activity) {
		resumeCount--;
		cleanGarbageActivities();
		ActivityRef activityRef = getActivityRef(activity);
		if (activityRef != null) {
			activityRef.isResume = false;
			return true;
		}

		return false;
	}

	/**
	 * 해당 액티비티의 onCreate 상태를 반영한다.
	 */
	public final boolean regOnCreateState(Activity activity) {
		if( activity instanceof MainActivity) {
			setMainActivity( activity );
		}
		cleanGarbageActivities();
		addActivityRef(activity);

		// True only when this is the sole live entry after cleanup, i.e. the first activity of a
		// run.
		return mActivityAliveList.size() == 1; // is Run Mode
	}

	/**
	 * 해당 액티비티의 onDestroy 상태를 반영한다.
	 */
	public final boolean regOnDestroyState(Activity activity) {
		// Matches by identity and removes at most one entry.
		return removeActivityRef(activity);
	}

	/******* Serialize *******/

	@Override
	public String toString() {
		cleanGarbageActivities();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (Integer taskID : getAliveTaskIDs()) {
			// Example output: [{"taskId":12,"activityStack":["0:pkg.MainActivity",]},]; each
			// element keeps a trailing comma.
			stringBuilder.append("{\"taskId\":");
			stringBuilder.append(taskID);
			stringBuilder.append(",\"activityStack\":[");
			ArrayList<ActivityRef> sublist = subList(taskID);
			for (ActivityRef ref : sublist) {
				stringBuilder.append("\"");
				stringBuilder.append(ref.aliveID);
				stringBuilder.append("\",");
			}
			stringBuilder.append("]},");
		}
		stringBuilder.append("]");

		return stringBuilder.toString();
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	///////////////////////////////////////////////////////////////////////////////
	private class ActivityRef {
		public ActivityRef() {
			ref = new WeakReference<>(null);
			isResume = false;
			aliveID = "";
			taskID = 0;
		}

		public WeakReference<Activity> ref;
		public boolean isResume;
		public String aliveID;
		public int taskID;
	}

	/*********** To others ************/

	private ActivityRef createActivityRef(Activity activity) {
		ActivityRef activityRef = new ActivityRef();
		activityRef.ref = new WeakReference<>(activity);
		activityRef.aliveID = makeAliveID(activity);
		activityRef.taskID = activity.getTaskId();
		return activityRef;
	}

	private String makeAliveID(Activity activity) {
		// The post-increment makes the first ID "0:" followed by the class name, the next "1:",
		// and so on.
		return sLastActivityNumber++ + ":" + activity.getClass().getName();
	}

	private void addActivityRef(Activity activity) {
		ActivityRef activityRef = createActivityRef(activity);
		mActivityAliveList.add(activityRef);
	}

	private boolean removeActivityRef(Activity activity) {
		Iterator<ActivityRef> iter = mActivityAliveList.iterator();
		while (iter.hasNext()) {
			ActivityRef temp = iter.next();
			Activity refActivity = temp.ref.get();
			if (temp.ref.get() != null && activity == refActivity) {
				iter.remove();
				return true;
			}
		}

		return false;
	}

	/**
	 * 스택에 있는 모든 액티비티 종료하기
	 */
	public void finishActivityStack() {
		// 스택에 있는 모든 액티비티 종료하기
		for (ActivityRef ref : mActivityAliveList) {
			Activity activity = ref.ref.get();
			if (ref.ref.get() == null || activity.isFinishing())
				continue;
			// finish() 실행
			try {
				// finishAffinity also finishes activities below this one in the same task with the
				// same affinity. plain finish() is the fallback if it throws. The list is cleared
				// afterwards either way.
				activity.finishAffinity();
			} catch( Exception e ) {
				activity.finish();
			}
		}
		// 스택 객체 초기화
		mActivityAliveList.clear();
	}

	/**
	 * 스택에 있는 모든 액티비티 시간 최적화를 위해 종료하기만 한다. 따로 완전종료 안됨
	 */
	public void clearActivityStack() {
		// 스택에 있는 모든 액티비티 종료하기
		for (ActivityRef ref : mActivityAliveList) {
			Activity activity = ref.ref.get();
			// Activities are only asked to finish. The list is emptied without waiting for their
			// onDestroy.
			if (ref.ref.get() == null || activity.isFinishing()) {
				continue;
			}
			// finish() 실행
			activity.finish();
		}
		// 스택 객체 초기화
		mActivityAliveList.clear();
	}

	/**
	 * 스택에 있는 마지막 액티비티를 리턴한다
	 */
	public Activity getTopActivityStack() {
		if (mActivityAliveList.size() > 0) {
			// No cleanup runs first, so this returns null when the newest entry's activity has
			// already been collected.
			return mActivityAliveList.get(mActivityAliveList.size() - 1).ref.get();
		} else {
			return null;
		}
	}

	/**
	 * 해당 액티비티가 실행되고 있으면 true
	 */
	public boolean isAliveActivity(Class<?> cls) {
		for (ActivityRef temp : mActivityAliveList) {
			if (temp.ref.get() != null) {
				if (temp.ref.get().getClass().equals(cls))
					return true;
			}
			else
				continue;
		}
		return false;
	}

	// private method

	private ActivityRef getActivityRef(Activity activity) {
		for (ActivityRef ref : mActivityAliveList) {
			Activity refAct = ref.ref.get();
			if (refAct == null)
				continue;
			if (refAct == activity)
				return ref;
		}
		return null;
	}

	private ActivityRef getActivityRef(String aliveID) {
		for (ActivityRef ref : mActivityAliveList) {
			if (ref.aliveID.equals(aliveID)) {
				return ref;
			}
		}
		return null;
	}

	private ActivityRef getResumeActivityRef() {
		for (ActivityRef ref : mActivityAliveList) {
			Activity refAct = ref.ref.get();
			if (refAct != null && ref.isResume) {
				return ref;
			}
		}
		return null;
	}

	// 특정 테스크에 있는 ActivityRef subList
	private ArrayList<ActivityRef> subList(int taskId) {
		ArrayList<ActivityRef> sublist = new ArrayList<>();
		for (ActivityRef ref : mActivityAliveList) {
			if (ref.taskID == taskId) {
				sublist.add(ref);
			}
		}
		return sublist;
	}

	private ArrayList<ActivityRef> subList(Class<?> cls) {
		ArrayList<ActivityRef> sublist = new ArrayList<>();
		for (ActivityRef ref : mActivityAliveList) {
			if (ref.ref.get() != null) {
				if (ref.ref.get().getClass().equals(cls))
					sublist.add(ref);
			}
			else
				continue;
		}
		return sublist;
	}

	@SuppressLint("NewApi")
	private void cleanGarbageActivities() {
		Iterator<ActivityRef> iter = mActivityAliveList.iterator();
		while (iter.hasNext()) {
			ActivityRef ref = iter.next();
			if (ref.ref.get() == null ||
					(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ref.ref.get().isDestroyed())) {
				iter.remove();
			}
		}
	}


	/*
	 * CLASS 명으로 해당 Activity 제거
	 */
	public boolean removeClassRef(Class<?> cls) {
		Iterator<ActivityRef> iter = mActivityAliveList.iterator();
		while (iter.hasNext()) {
			ActivityRef temp = iter.next();
			if (temp.ref.get() != null && temp.ref.get().getClass().equals(cls)) {
				// Finishes and removes only the first instance of the class in creation order.
				temp.ref.get().finish();
				iter.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * 항상 갖고 있어야 하는값(app 종료 시 메인액티비티로 이동하기 위함)
	 * @return true:액티비티 끊김 false:메인액티비티
	 */
	public boolean isMoveMainActivity() {
		// 연결 후 파일 전송 중 App 재실행 시 옵션 설정 및 파일 리스트로 이동 하지 않기 위함.
		if( lastResumeActivity instanceof PrinterCameraActivity) {
			return true;
		} else if( lastResumeActivity instanceof PrinterFileListActivity ) {
			return true;
		} else if(  lastResumeActivity instanceof PrinterDetailActivity ) {
			return true;
		}
		return false;

	}
}
