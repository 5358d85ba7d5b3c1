/*
 * Fans every feed-ad event out to a list of registered callbacks, in registration order.
 * Registration skips duplicates and is synchronized on the list itself. Each event method walks
 * the list and calls the matching method on each callback with the same arguments. A Throwable
 * from any callback is swallowed, which also ends that event's loop, so callbacks registered after
 * the failing one do not receive the event.
 */
package app.ad.impl.feed.broadcast;

import app.ad.api.feed.FeedAd;
import app.ad.api.feed.FeedAdCallback;

import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdBroadcasterImpl implements FeedAdBroadcaster {
   /**
    * Created empty in the constructor and never reassigned; it serves both as the registry and as
    * the lock object for adding.
    */
   public final ArrayList<FeedAdCallback> listeners;

   public FeedAdBroadcasterImpl() {
      this.listeners = new ArrayList<>();
   }

   /**
    * Returns the live backing list, not a copy, so adds made through it skip the duplicate check
    * in addListener.
    */
   @Override
   public ArrayList<FeedAdCallback> getListeners() {
      return this.listeners;
   }

   /**
    * Forwards to each callback in list order. If the second of three callbacks throws, the third
    * is never called and the error is dropped.
    */
   @Override
   public void onAdPrepared(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         // An empty list skips the loop, so an event arriving before any callback is registered is
         // dropped silently.
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdPrepared(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdExposed(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdExposed(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdClicked(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdClicked(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdClosed(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdClosed(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdResumed(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdResumed(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdPaused(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdPaused(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   /**
    * Passes the platform's error code and message through to each callback unchanged.
    */
   @Override
   public void onAdLoadFailed(FeedAdLoadParam loadParam, String errorCode, String errorMessage) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdLoadFailed(loadParam, errorCode, errorMessage);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   /**
    * Forwards the load parameters as received; the broadcaster keeps no record of loads in
    * progress.
    */
   @Override
   public void onAdLoadStart(FeedAdLoadParam loadParam) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdLoadStart(loadParam);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdDestroyed(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdDestroyed(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   @Override
   public void onAdDownloadStarted(FeedAd feedAd) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdDownloadStarted(feedAd);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }

   /**
    * Adds each element through addListener, so duplicates are kept out, including ones repeated
    * within newListeners. A null or empty list does nothing.
    */
   public void addListeners(List<? extends FeedAdCallback> newListeners) {
      // Java monitors are reentrant, so holding the list's monitor here lets the nested
      // addListener lock it again. It also makes the whole batch one atomic step for other adders.
      synchronized(this.listeners) {
         if(newListeners != null && !newListeners.isEmpty()) {
            for(FeedAdCallback listener : newListeners) {
               this.addListener(listener);
            }
         }
      }
   }

   public void addListener(FeedAdCallback listener) {
      // A null listener throws before the list is touched.
      Intrinsics.checkNotNullParameter(listener, "listener");
      synchronized(this.listeners) {
         // contains uses equals, so a callback equal to one already registered is ignored. For
         // example, adding A, B, A leaves [A, B].
         if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            return;
         }
      }
   }

   /**
    * Every callback receives the same list instance, so if that list is mutable, a change one
    * callback makes to it is visible to the next.
    */
   @Override
   public void onAdLoaded(List<? extends FeedAd> feedAds) {
      try {
         ArrayList<FeedAdCallback> callbacks = this.listeners;
         if(callbacks != null && callbacks.size() > 0) {
            for(FeedAdCallback listener : this.listeners) {
               listener.onAdLoaded(feedAds);
            }
         }
      } catch (Throwable ignored) {
         // errors from listeners are ignored
      }
   }
}
