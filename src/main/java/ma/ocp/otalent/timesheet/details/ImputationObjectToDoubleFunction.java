/*
 * Maps an ImputationObject to its duration as a double through one shared INSTANCE; the private
 * constructor stops any other instance from being made.
 */
package ma.ocp.otalent.timesheet.details;

import java.util.function.ToDoubleFunction;

import ma.ocp.otalent.models.ImputationObject;

public final class ImputationObjectToDoubleFunction implements ToDoubleFunction {
  public static final ImputationObjectToDoubleFunction INSTANCE = new ImputationObjectToDoubleFunction();

  private ImputationObjectToDoubleFunction() {
  }

  @Override
  public final double applyAsDouble(Object o) {
    return ((ImputationObject) o).getDuration();
  }
}
