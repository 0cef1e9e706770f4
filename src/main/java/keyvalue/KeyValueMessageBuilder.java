/*
 * Builder for KeyValueMessage that starts from its shared default instance.
 */
package keyvalue;

public final class KeyValueMessageBuilder extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<KeyValueMessage, KeyValueMessageBuilder> {
  public KeyValueMessageBuilder() {
    super(KeyValueMessage.getDefaultInstance());
  }
}
