// Stand-in for the lock maker's SDK command holder (blesdk.sadou8.com.mylibrary.UMCommand.UMCommand); the demo only constructs it.
package blesdk.sadou8.com.mylibrary.UMCommand;

public class UMCommand {
}
