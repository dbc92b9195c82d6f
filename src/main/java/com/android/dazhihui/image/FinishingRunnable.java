/*
 * Wraps a task for SerialExecutor so that the owner's scheduleNext is called after the task runs,
 * even if it throws.
 */
package com.android.dazhihui.image;

class FinishingRunnable implements Runnable {

	final SerialExecutor owner;
	private final Runnable task;
	
	FinishingRunnable(SerialExecutor owner, Runnable task){
		this.owner=owner;
		this.task=task;
	}

	@Override
	public void run() {
		try{
			task.run();
		}finally{
			owner.scheduleNext();
		}
	}

}
