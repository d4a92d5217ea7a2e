/*
 * Builds and posts Android notifications through the fluent inner builder MediaNotification,
 * obtained from a process-wide factory returned by with(). Setters only store fields; show()
 * configures a NotificationCompat builder and its channel in createNotification, starts the purge
 * timer, then showNotification builds again and posts under the chosen id. Dismiss listeners added
 * by builders go into the shared eventListeners list, which remove, removeAll and a background
 * timer trim by matching listener.id() against notification ids. The static instance is cleared by
 * showAndDestroy and by the timer once no listeners remain, so a later with() creates a fresh
 * factory.
 */
package ru.brisara.notification_factory;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationFactory {
	/**
	 * Selected automatically by setBigPicture, but it only changes the style when a bitmap is also
	 * present.
	 */
	public static int MODE_BIG_PICTURE = 2;
	public static int MODE_SMALL = 1;
	private Timer cleanTimer;

    public interface NotificationEventListener {
		void OnDismiss();
		int id();
	}
	/**
	 * Synchronized because the purge timer thread walks it; each iteration here happens inside a
	 * synchronized block on the list itself.
	 */
	List<NotificationEventListener> eventListeners = Collections.synchronizedList(new ArrayList<>());
	List<RemoteViewCreator.ButtonsListener> buttonsListeners = new ArrayList<>();
	private static NotificationFactory instance;
	private Context context;
	
	public NotificationFactory(Context context) {
		this.context = context;
	}

	/**
	 * Returns the cached factory, so the context passed on later calls is ignored until instance
	 * is reset to null.
	 */
	public static NotificationFactory with(Context context) {
		if (instance == null)
			synchronized (NotificationFactory.class) {
				instance = new NotificationFactory(context);
		}
		return instance;
	}

	/**
	 * Cancels the posted notification, then drops every listener of both kinds whose id() matches;
	 * the iterators' remove avoids ConcurrentModificationException, null entries are skipped, and
	 * any exception is only logged.
	 */
	public void remove(final int id) {
		try{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(
					Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(id);
			synchronized (eventListeners) {
			Iterator<NotificationEventListener> eventIterator = eventListeners.iterator();
			while (eventIterator.hasNext()) {
				NotificationEventListener listener = eventIterator.next();
				if (listener != null)
					if (listener.id() == id) {
						eventIterator.remove();
					}
			}
			}
			Iterator<RemoteViewCreator.ButtonsListener> buttonsIterator = buttonsListeners.iterator();
			while (buttonsIterator.hasNext()) {
				RemoteViewCreator.ButtonsListener listener = buttonsIterator.next();
				if (listener != null)
					if (listener.id() == id)
						buttonsIterator.remove();
			}
		}catch (Exception e){
			Log.e("Notification Factory","cant remove Notification");
		}
	}
	/**
	 * Cancels only the ids that have a dismiss listener; notifications posted without one stay
	 * visible, although both listener lists are emptied.
	 */
	public void removeAll() {
		try{
			NotificationManager notificationManager = (NotificationManager)
					context.getApplicationContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			synchronized (eventListeners) {
			for(NotificationEventListener listener : eventListeners) {
				if (listener != null)
					notificationManager.cancel(listener.id());
			}
			eventListeners.clear();
			}
			buttonsListeners.clear();
		}catch (Exception e){
			Log.e("Notification Factory","cant remove all Notifications");
		}
	}

	public class MediaNotification {
		private NotificationManager notificationManager;
	    private int id;
		private  String title;
		private  String message;
		private String channel;
		private Bitmap bigPicture;
		private RemoteViews remoteViews;
		private  PendingIntent pIntent;
        private  NotificationEventListener eventListener;
		private  int icon;
		private  int importance;

		private Intent intentTo;
        private  String category;
		private String group;
		private Bitmap largeIcon;
		private boolean ongoing;
		private boolean customSound;
		private boolean autocancel;

		private Class target = null;
		private int mode = MODE_SMALL;


		/**
		 * An icon of -1 means createNotification falls back to the bundled universal_notif_icon.
		 */
		public MediaNotification() {
			 icon = -1;
			 importance = NotificationCompat.PRIORITY_DEFAULT;
             ongoing = false;
             customSound = false;
             autocancel = true;
		}
		/**
		 * Each call appends to the shared list, so calling it twice adds the listener twice;
		 * removal and purging match by listener.id(), which must equal the id given to setId.
		 */
		public MediaNotification setDismissListener(NotificationEventListener listener){
			  this.eventListener = listener;
			  eventListeners.add(listener);
			  return this;
		  }

		/**
		 * A null bitmap leaves the mode unchanged; a later setMode can still override the switch
		 * to MODE_BIG_PICTURE.
		 */
		public MediaNotification setBigPicture(Bitmap bitmap) {
			this.bigPicture = bitmap;
			if(bitmap!=null)
			  mode = MODE_BIG_PICTURE;
			return  this;
		}

		public MediaNotification setMode(int mode) {
			this.mode = mode;
			return this;
		}

		public MediaNotification setTargetClass(Class clazz) {
			this.target = clazz;
			return this;
		}

		public MediaNotification setTitle(String title) {
			this.title = title;
			return this;
		}

		public MediaNotification setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The order matters: createNotification assigns notificationManager, which
		 * showNotification uses for the group summary before it builds again.
		 */
		public Notification show() {
			createNotification();
			startPurgeWatcher();
            return showNotification();
		}
		/**
		 * Skips the purge timer and clears the static instance; this builder keeps working because
		 * it holds its own reference to the outer factory.
		 */
		public void showAndDestroy(){
			createNotification();
			showNotification();
			instance = null;

		}
		public Notification getNotification() {
			return createNotification().build();
		}

		public MediaNotification setIcon(final int icon) {
			this.icon = icon;
			return this;
		}

		public MediaNotification setPendingIntent(final PendingIntent pIntent) {
			this.pIntent = pIntent;
			return this;
		}
		public MediaNotification setRemoteViews(final RemoteViews remoteViews){
			this.remoteViews = remoteViews;
			return this;
		}
		public MediaNotification setChannel(String ch){
			this.channel = ch;
			return this;
		}

		public MediaNotification setId(final int id) {
			this.id = id;
			return this;
		}
		public MediaNotification setImportance(int importance){
			this.importance = importance;
			return this;
		}
        public MediaNotification setCategory(String category){
			this.category = category;
			return this;
		}
		public MediaNotification setGroup(String group){
			this.group = group;
			return this;
		}
		/**
		 * The default content intent uses request code 0 with FLAG_UPDATE_CURRENT, so
		 * notifications whose intents differ only in extras share one PendingIntent, and the
		 * latest extras apply to all of them.
		 */
		NotificationCompat.Builder createNotification() {
			Intent defaultIntent;
		    if(target!=null)
				defaultIntent = new Intent(context.getApplicationContext(),target);
			else
				defaultIntent = new Intent();
			if(intentTo!=null)
				defaultIntent = intentTo;
			PendingIntent defaultPIntent = PendingIntent.getActivity(context,0,defaultIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			if(pIntent!=null)
				defaultPIntent = pIntent;
			notificationManager = context.getSystemService(NotificationManager.class);

            NotificationCompat.Builder builder ;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String chName  = getApplicationName();
				String channelId = "default_channel";
				if(channel!=null) {
					// Channel ids come from the name's hash; for "ab" the hash is 97*31+98 = 3105,
					// giving "3105". Names with equal hashes share a channel, and
					// Math.abs(Integer.MIN_VALUE) stays negative.
					channelId = String.valueOf(Math.abs(channel.hashCode()));
					chName = channel;
				}
				// Every channel is created with IMPORTANCE_HIGH; the importance field only feeds
				// setPriority. Android keeps the sound of an existing channel, so setAlarmSound
				// has no effect on a channel id first created without it.
				NotificationChannel notificationChannel = new NotificationChannel(channelId, chName, NotificationManager.IMPORTANCE_HIGH);
				notificationChannel.enableLights(true);
				notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
				notificationChannel.enableVibration(true);
				if (customSound) {
					context.getResources();
					Uri bsound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notif_alarm);
					AudioAttributes attr = new AudioAttributes.Builder()
							.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
							.setUsage(AudioAttributes.USAGE_NOTIFICATION)
							.build();
					notificationChannel.setSound(bsound,attr);
				}

				// The group id is the channel id plus "_", for example "3105_" or
				// "default_channel_".
				notificationManager.createNotificationChannelGroup(
                        new NotificationChannelGroup(channelId+"_",chName));
                notificationChannel.setGroup(channelId+"_");
				notificationManager.createNotificationChannel(notificationChannel);
				builder = new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(icon < 0 ? R.drawable.universal_notif_icon : icon, 1)
						.setContentTitle(title)
						.setContentText(message)
						.setAutoCancel(autocancel)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setVisibility(Notification.VISIBILITY_PUBLIC)
						.setPriority(importance)
						.setTicker(title)
						.setContentIntent(defaultPIntent); // упоминание объекта PendingIntent, при помощи которого мы будем запускать нашу активность

			} else {
				// Below O the second constructor argument is a channel id that the platform
				// ignores, and the alarm sound is routed through STREAM_ALARM.
				builder = new NotificationCompat.Builder(context.getApplicationContext(),group)
						.setSmallIcon(icon < 0 ? R.drawable.universal_notif_icon : icon, 1)
						.setContentTitle(title)
						.setContentText(message)
						.setTicker(title)
						.setAutoCancel(autocancel)
						.setVisibility(Notification.VISIBILITY_PUBLIC)
						.setShowWhen(false)
						.setPriority(importance)
						.setContentIntent(defaultPIntent);
				if (customSound) {
					Uri bsound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notif_alarm);
					builder.setSound(bsound, AudioManager.STREAM_ALARM);
				}
			}

			// PRIORITY_MAX is 2, so only the highest importance requests a full-screen intent.
			if(importance>=NotificationCompat.PRIORITY_MAX && intentTo!=null) {
			        if (android.os.Build.VERSION.SDK_INT >= 31) {
						PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			            builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE), true);
					} else {
						PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT);
			            builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, intentTo, PendingIntent.FLAG_UPDATE_CURRENT), true);
					}
			}
			// With maximum importance this sets the content PendingIntent as the full-screen
			// intent, replacing any set just above.
			if(importance>=NotificationCompat.PRIORITY_MAX && defaultPIntent!=null) {
				builder.setFullScreenIntent(defaultPIntent,true);
			}
			if(category!=null)
			  builder.setCategory(category);
			// Ongoing forces auto-cancel on, even after setAutocancel(false).
			if(ongoing) {
				builder.setOngoing(true);
				builder.setAutoCancel(true);
			}
			if(largeIcon!=null)
			  builder.setLargeIcon(largeIcon);
			if(autocancel)
				builder.setAutoCancel(true);

			// The request code is the notification id, so each notification gets its own delete
			// PendingIntent carrying its id and btnE=0 for NotificationService.
			if(eventListener!=null){
				Intent intent = new Intent(context,NotificationService.class);
				intent.putExtra("btnE",0);
				intent.putExtra("id",id);
				builder.setDeleteIntent(PendingIntent.getService(context,id,intent,PendingIntent.FLAG_IMMUTABLE));
			}
			// The same RemoteViews replaces the collapsed, expanded and heads-up layouts.
			if(remoteViews!=null){
				builder.setCustomContentView(remoteViews);
				builder.setCustomBigContentView(remoteViews);
				builder.setCustomHeadsUpContentView(remoteViews);
			}

			// Replaces the BigTextStyle set on O and newer.
			if(mode == MODE_BIG_PICTURE && bigPicture !=null){
				builder.setStyle(new NotificationCompat.BigPictureStyle()
						.bigPicture(bigPicture));
			}
            if(Build.VERSION.SDK_INT<26&&group!=null) {
				builder.setGroup(group);
				if (customSound) {
					Resources r = context.getResources();
					Uri soundUri = new Uri.Builder()
							.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
							.authority(r.getResourcePackageName(R.raw.notif_alarm))
							.appendPath(r.getResourceTypeName(R.raw.notif_alarm))
							.appendPath(r.getResourceEntryName(R.raw.notif_alarm)).build();
					builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
					builder.setSound(soundUri);
				}
			}
			return builder;
		}

		/**
		 * Any importance above PRIORITY_DEFAULT (0) wakes the screen with a lock that releases
		 * itself after 10000 ms.
		 */
		Notification showNotification() {
			PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if(importance>0&&manager!=null){
				manager.newWakeLock(
						PowerManager.ACQUIRE_CAUSES_WAKEUP|
								0x00000080,
						getApplicationName()+"_WAKELOCK").acquire(10000);
			}
			// Every group summary is posted under the fixed id 1285, so a newer summary replaces
			// an older one, and a notification given setId(1285) would replace the summary.
			if(group!=null && Build.VERSION.SDK_INT<26){
				Notification groupNotification2 = new NotificationCompat.Builder(context, group)
						.setContentTitle(group)
						.setContentText(context.getString(R.string.new_events))
						.setSmallIcon(R.drawable.universal_notif_icon)
						.setAutoCancel(true)
						.setStyle(new NotificationCompat.InboxStyle())
						.setGroup(group)
						.setGroupSummary(true)
						.build();
				notificationManager.notify(1285, groupNotification2);
			}
			Notification notification = createNotification().build(); // согласно заданным выше параметрам конструктора создается объект Notification
			notificationManager.notify(id, notification); // запуск уведомления
			return notification;
		}
		/**
		 * Uses the label resource when labelRes is non-zero, otherwise the application's
		 * non-localized label.
		 */
		String getApplicationName() {
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			int stringId = applicationInfo.labelRes;
			return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		}

		public MediaNotification setAlarmSound(){
			customSound = true;
			return this;
		}
		public MediaNotification setAutocancel(boolean cancel){
			this.autocancel = cancel;
			return this;
		}
		public MediaNotification setIntentTo(Intent intentTo) {
			this.intentTo = intentTo;
			return this;
		}

		public MediaNotification setOngoing(boolean ongoing){
			this.ongoing = ongoing;
			return this;
		}
		public MediaNotification setLargeIcon(Bitmap bitmap){
            this.largeIcon = bitmap;
			return this;
        }
	}

	/**
	 * Runs only when no timer exists and at least one listener is registered. Every second after a
	 * one-second delay it compares this app's active notification ids with the listener ids and
	 * removes listeners whose notification is gone. For example, with listeners 5 and 7 and only 7
	 * active, 5 is removed and the timer keeps running for 7.
	 */
	private void startPurgeWatcher() {
		if(cleanTimer == null && !eventListeners.isEmpty()) {
			NotificationManager notificationManager = (NotificationManager)
					context.getApplicationContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			cleanTimer = new Timer();
			cleanTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					StatusBarNotification[] notifications =
							notificationManager.getActiveNotifications();
					List<NotificationEventListener> fordel = new ArrayList<>();
					synchronized (eventListeners) {
					for (NotificationEventListener listener : eventListeners) {
						if (listener != null) {
							boolean isExists = false;
							for (StatusBarNotification notif : notifications) {
								if (notif.getId() == listener.id()) {
									isExists = true;
								}
							}
							if (!isExists) {
								fordel.add(listener);
							}
						}
					}
					for (NotificationEventListener listener : fordel) {
						// remove() also cancels the notification and drops the matching buttons
						// listener; locking the same list again here is allowed because Java
						// monitors are reentrant.
						remove(listener.id());
						eventListeners.remove(listener);
					}
					}
					// Once the list is empty the timer stops and the static instance is cleared,
					// so a later show() can start a new timer.
					if (eventListeners.isEmpty()) {
						cleanTimer.cancel();
						cleanTimer = null;
						instance = null;
					}
				}
			}, 1000, 1000);
		}
	}
	/**
	 * Every branch opens the same settings action; above O the activity starts in a new task, and
	 * below O the package and uid travel in extras. Exceptions are swallowed, so if no settings
	 * screen can be started nothing happens.
	 */
	public void goToNotificationSettings(Context context) {
		String packageName = context.getPackageName();

		try {
			Intent intent = new Intent();

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
				intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName);

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { // Android 8

				// go to Android 8 settings
				intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName);

			} else {

				// Less than android 8
				intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra("app_package", packageName);
				intent.putExtra("app_uid", context.getApplicationInfo().uid);
			}

			context.startActivity(intent);

		} catch (Exception e) {
		}

	}

	public MediaNotification createMediaNotification() {
		return new MediaNotification();
	}
	/**
	 * Returns the current factory without creating one, so the result is null before with() and
	 * after a reset.
	 */
	static NotificationFactory getInstance(){
		return instance;
	}

	/**
	 * The notification is posted with the default id 0 and no dismiss listener, and the factory
	 * instance is then cleared.
	 */
	public void createSimpleNotification(String channel, String title, String message, Intent intent){
		new MediaNotification()
				.setTitle(title)
				.setMessage(message)
				.setIntentTo(intent)
				.setChannel(channel)
				.showAndDestroy();
	}

}
