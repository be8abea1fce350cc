// Stand-in for the game server's scheduler: time moves only when tick is called.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInScheduler implements BukkitScheduler {
	/** Pending tasks in the order they were scheduled. */
	public final List<Task> tasks = new ArrayList<Task>();
	private long now;
	private int lastId;

	public static final class Task {
		public final Plugin plugin;
		public final long period;
		private final Runnable runnable;
		private long next;
		private boolean done;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** The task first runs delay ticks from now, the next tick at the soonest, then every period ticks when period is above 0. */
	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, now + Math.max(delay, 1), period));
		return ++lastId;
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : tasks) {
			task.done |= task.plugin == plugin;
		}
		removeDone();
	}

	/** Lets ticks pass; a task scheduled while a tick runs waits for a later tick. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			now++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (!task.done && task.next == now) {
					task.next += task.period;
					task.done = task.period <= 0;
					task.runnable.run();
				}
			}
			removeDone();
		}
	}

	private void removeDone() {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().done) {
				it.remove();
			}
		}
	}
}
