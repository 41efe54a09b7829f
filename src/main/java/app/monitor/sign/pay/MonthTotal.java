package app.monitor.sign.pay;

import java.util.Calendar;

import app.ads.util.StringDecoder2;
import app.device.KeyValueStore;
import app.registry.classmap.TextFormatter;

/** This month's paid total for the minors' payment limit, kept in KeyValueStore under ResultCallback's keys; a new month starts again from 0. */
public final class MonthTotal implements TextFormatter {

    @Override
    public int getTotal() {
        Calendar now = Calendar.getInstance();
        Calendar paid = Calendar.getInstance();
        paid.setTimeInMillis(KeyValueStore.getLong(StringDecoder2.decode(new byte[0], 14), 0));
        if (now.get(Calendar.YEAR) != paid.get(Calendar.YEAR) || now.get(Calendar.MONTH) != paid.get(Calendar.MONTH)) {
            return 0;
        }
        return KeyValueStore.getInt(StringDecoder2.decode(new byte[0], 76), 0);
    }

    @Override
    public void add(int amount) {
        KeyValueStore.putInt(StringDecoder2.decode(new byte[0], 76), getTotal() + amount);
        KeyValueStore.putLong(StringDecoder2.decode(new byte[0], 14), System.currentTimeMillis());
    }
}
