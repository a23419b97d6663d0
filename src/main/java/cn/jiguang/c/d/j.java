/*
 * Runs one deferred action for an owner object, chosen when the runnable executes rather than when
 * it is built. The constructor captures the owner, a context, a string, a bundle and a mode, and
 * run tests them in a fixed order: mode 1 first, then the static check cn.jiguang.c.b.b.c(), then
 * the owner's g_2 flag. The static block fills the shared string table z once, when the class
 * loads.
 */
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

final class j implements Runnable {
    /**
     * Filled once by the static block and indexed by run's last branch only.
     */
    private static final String[] z;
    final i a;
    private String b_3;
    private Bundle c;
    private Context e;
    /**
     * Only the value 1 is tested; any other mode falls through to the remaining checks.
     */
    private int d_3;

    // Decodes the obfuscated log strings with a repeating five-value XOR key.
    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // The key cycles with the character index, so index 7 gives 7 % 5 = 2 and key 114,
                // and the key sequence repeats every five characters.
                switch (position % 5) {
                    case 0: {
                        key = 47;
                        break;
                    }
                    case 1: {
                        key = 100;
                        break;
                    }
                    case 2: {
                        key = 114;
                        break;
                    }
                    case 3: {
                        key = 18;
                        break;
                    }
                    default: {
                        key = 84;
                    }
                }
                chars[position] = (char) (key ^ chars[position]);
            }
            // Interning makes each table entry share the JVM's single instance of an equal string.
            decoded[index] = new String(chars).intern();
        }
        z = decoded;
    }

    public j(i owner, Context context, String value, Bundle bundle, int mode) {
        this.a = owner;
        this.b_3 = value;
        this.c = bundle;
        this.e = context;
        this.d_3 = mode;
    }

    @Override
    public final void run() {
        // Mode 1 wins over both later checks, so the static check and g_2 are read only when mode
        // is not 1.
        if (this.d_3 == 1) {
            i.access$5000(this.a, this.b_3, this.c);
        } else if (cn.jiguang.c.b.b.c()) {
            i.access$8200(this.a, this.e, this.b_3, this.c);
        } else if (this.a.g_2) {
            i.access$5000(this.a, this.b_3, this.c);
            f.a().a(this.e);
        } else {
            // Reached when mode is not 1, the static check is false and g_2 is false; the flag's
            // value is appended to z[1].
            cn.jiguang.d.d.i(z[0], new StringBuilder(z[1]).append(this.a.g_2).toString());
        }
    }
}
