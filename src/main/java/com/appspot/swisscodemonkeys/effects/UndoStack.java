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
    UndoableCommand command = (UndoableCommand) commands.get(cursor);
    command.perform();
  }

  public void execute(UndoableCommand command) {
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
    command.perform();
  }

  public void undo() {
    if (!canUndo()) {
      return;
    }

    UndoableCommand command = (UndoableCommand) commands.get(cursor);
    // Undo calls revert() on the command and redo calls perform() on it again.
    command.revert();
    cursor--;    
  }

  public final boolean canUndo() {
    return cursor >= 0;
  }

  public final boolean canRedo() {
    return cursor + 1 < commands.size();
  }
}
