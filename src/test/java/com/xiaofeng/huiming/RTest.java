/*
 * Compiles and links the resources with aapt2, then checks that every public field of each nested
 * class of R appears in aapt2's symbol text with the same class, name and hex id.
 */
package com.xiaofeng.huiming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;

public class RTest {
    @Test
    public void aapt2LinksEachResourceAtItsIdInR() throws Exception {
        String link = "aapt2 compile --dir src/main/res -o target/res.zip; aapt2 link target/res.zip"
                + " --manifest src/main/AndroidManifest.xml -o target/huiming.ap_ --output-text-symbols target/R.txt";
        // With -e, the shell stops at the first failing command, so exit code 0 means both compile
        // and link succeeded.
        assertEquals(0, new ProcessBuilder("sh", "-ec", link).inheritIO().start().waitFor());
        List<String> symbols = Files.readAllLines(Path.of("target/R.txt"));
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // For example, a field app_name in class string with value 2130706432 gives "int
                // string app_name 0x7f000000".
                String line = String.format("int %s %s 0x%08x", type.getSimpleName(), field.getName(), field.getInt(null));
                assertTrue(line, symbols.contains(line));
            }
        }
    }
}
