/*
 * Checks that the nested ad info object survives Java serialization by itself: its title is
 * written to an in-memory byte stream and read back unchanged.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class QfqAdEntityTest {

    @Test
    public void adInfoSerializesOnItsOwn() throws Exception {
        // Made with no enclosing entity, so writeObject throws NotSerializableException if this
        // class or any field it writes is not serializable.
        QfqAdEntity.QfqAdInfo info = new QfqAdEntity.QfqAdInfo();
        info.setTitle("走路赚");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(info);

        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("走路赚", ((QfqAdEntity.QfqAdInfo) back).getTitle());
    }
}
