package com.appspot.swisscodemonkeys.effects;

import java.util.ArrayList;
import java.util.List;

/**
 * Linear undo history. Executing a new command after one or more undos discards everything that
 * could have been redone.
 */
public class UndoStack {
  // The list of commands in the undo history.
  private final List commands = new ArrayList();

  // The index of the next command to be undone.
  private int cursor = -1;
  
  public void redo() {
    if (!canRedo()) {
      return;
    }
    cursor++;
    PlaybackControl reverse = (PlaybackControl) commands.get(cursor);
    reverse.play();
  }

  public void execute(PlaybackControl command) {
    // Example: with 3 commands and the cursor at 0, the new command goes to index 1 and index 2 is
    // removed.
    cursor++;

    if (cursor == commands.size()) {
      commands.add(command);
    } else {
      commands.set(cursor, command);
      if (cursor + 1 < commands.size()) {
        commands.subList(cursor + 1, commands.size()).clear(); 
      }
    }
    command.play();
  }

  public void undo() {
    if (!canUndo()) {
      return;
    }

    PlaybackControl command = (PlaybackControl) commands.get(cursor);
    // Undo calls stop() on the command and redo calls play() on it again.
    command.stop();
    cursor--;    
  }

  public final boolean canUndo() {
    return cursor >= 0;
  }

  public final boolean canRedo() {
    return cursor + 1 < commands.size();
  }
}
