package com.sap.i18n.cpbase;

import com.sap.i18n.verify.intf.VerifyIntf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base class of the test drivers of serializable classes: reports through the VerifyIntf the
 * subclass sets, and checks that an object survives serialization.
 */
public class SerializableObjectTImpl {

  /**
   * Set by the subclass before any check runs. verify and printLogln only forward to it, so a
   * check made while it is still null throws NullPointerException.
   */
  protected VerifyIntf m_oVerify;

  protected void verify(boolean bCond, String sErrText, String sTestName) {
    m_oVerify.verifyTest(bCond, sErrText, sTestName);
  }

  protected void printLogln(String sLogText) {
    m_oVerify.printLogln(sLogText);
  }

  /**
   * Serializes and deserializes the object; the copy must equal it and have its hash code. An
   * exception fails the check.
   * @param oObject a serializable object, not null
   */
  protected void checkSerialization(Object oObject) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(out);
      oos.writeObject(oObject);
      // Closing flushes the object stream, so out.toByteArray() below holds the whole serialized
      // form.
      oos.close();

      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
      Object oRead = ois.readObject();

      verify(oObject.equals(oRead), "original: " + oObject + " read: " + oRead, "checkSerialization equals");
      // hashCode is checked on its own because equal copies must also hash alike. A class can pass
      // the equals check and still fail here.
      verify(oObject.hashCode() == oRead.hashCode(), "original: " + oObject + " read: " + oRead,
        "checkSerialization hashCode");
    } catch (Exception exception) {
      verify(false, "Serialization of " + oObject + " failed: " + exception, "checkSerialization");
    }
  }
}
