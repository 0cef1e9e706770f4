package keyvalue;

public final class KeyValueMessageBuilder extends com.google.crypto.tink.shaded.protobuf.a0_2 {
  public KeyValueMessageBuilder() {
    super(ProtoMessage.getDefaultInstance());
  }
}
