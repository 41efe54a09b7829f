/*
 * Holds a single lazily created instance whose public startTime starts at 0 until a caller sets
 * it.
 */
package app.clock;

public class SessionClock {
     public long startTime = 0;

     public static SessionClock instance = null;


     public static SessionClock getInstance(){
          if(instance == null){
               instance = new SessionClock();
          }
          return instance;
     }


}
