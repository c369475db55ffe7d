/*
 * Gathers the notification module's state in one object: three listener slots, a set of stores
 * created fresh for each instance, and two sync handlers. The listener slots are public and start
 * out pointing at private defaults that only log at level 5. Calling a slot before it is replaced
 * therefore only logs a message.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Notify;
import com.fensatia.sdk.Otp;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.callstoaction.CallToActionSyncListener;
import com.fensatia.sdk.listener.NotifyListener;
import com.fensatia.sdk.listener.OtpListener;
import com.fensatia.sdk.listener.RegisterListener;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import strings.LocaleManager;

public final class UserNotifications {
   private final RegisterListener registerHandler =
      new RegisterListener() {
         @Override
         public void onRegister(Service service) {
            SdkLog.log(5, LocaleManager.nativeLookup(1423));
         }

         @Override
         public void onUnregister(Service service) {
            // Unlike the other defaults, this one logs a fixed literal rather than a looked-up
            // string.
            SdkLog.log(5, "RegisterListener not set");
         }
      };

   private final NotifyListener notifyHandler =
      new NotifyListener() {
         @Override
         public void onNotify(Service service, Notify notification) {
            SdkLog.log(5, LocaleManager.nativeLookup(1417));
         }
      };

   private final OtpListener otpHandler =
      new OtpListener() {
         @Override
         public void onOtpUpdated(Service service, Otp otpDetails) {
            SdkLog.log(5, LocaleManager.nativeLookup(1426));
         }
      };

   /**
    * Callers replace these with their own listeners; until then each points at the logging default
    * above.
    */
   public RegisterListener registerListener = registerHandler;
   public NotifyListener notifyListener = notifyHandler;
   public OtpListener otpListener = otpHandler;

   public final ProfileStore profileStore = new ProfileStore();
   public final MessageStore messageStore = new MessageStore();
   public final ChallengeStore challengeStore = new ChallengeStore();
   public final TransactionStore transactionStore = new TransactionStore();
   public final DeviceStore deviceStore = new DeviceStore();
   public final StatusStore statusStore = new StatusStore();
   public final ActionStore actionStore = new ActionStore();

   public final CallToActionSyncHandler callToActionHandler = new CallToActionSyncHandler();

   /**
    * Returns the handler instance held in the final field, typed as the public listener interface,
    * so every caller shares one handler.
    */
   public CallToActionSyncListener getCallToActionListener() {
      return callToActionHandler;
   }

   public final UserNotificationSyncHandler userNotificationHandler = new UserNotificationSyncHandler();

   public UserNotificationSyncListener getUserNotificationListener() {
      return userNotificationHandler;
   }

   public final NameValueStore nameValueStore = new NameValueStore();
   public final CategoryStore categoryStore = new CategoryStore();
}
