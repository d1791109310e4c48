/*
 * Builds one step of a fallback chain that yields a MachineBase for an entity, with stepId
 * choosing the step. Most steps wrap a MachinePredictor in a Single and, when it fails, resume
 * with another MachineStepFunction. Failures therefore walk from step to step until a Bluetooth
 * connect, whose own failure is replaced by a new BleMachine. Steps 0, 3 and 7 expect a Boolean
 * from flatMap, and the rest expect a Throwable from onErrorResumeNext; a mismatched input throws
 * ClassCastException.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.machine.entity.MachineEntity;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class MachineStepFunction implements Function<Object, Single<MachineBase>> {
    // Selects which step of the connection chain this function performs
    public final int stepId;
    public final MachineConnector machine;
    public final MachineEntity entity;

    public MachineStepFunction(MachineConnector machineConnector, MachineEntity machineEntity, int i) {
        stepId = i;
        machine = machineConnector;
        entity = machineEntity;
    }

    @Override
    public final Single<MachineBase> apply(Object obj) {
        switch (stepId) {
            case 0:
                Boolean bool = (Boolean) obj;
                MachineConnector machineConnector = machine;
                MachineEntity machineEntity = entity;
                // Example from step 0: predictor 1 fails, step 1 tries predictor 2, and that fails
                // too. Step 4 then tries connectBle, and if that also fails, the chain emits a
                // fresh BleMachine instead of an error.
                return Single.create(new MachinePredictor(machineConnector, machineEntity, 1)).onErrorResumeNext(new MachineStepFunction(machineConnector, machineEntity, 1));
            case 1:
                Throwable th = (Throwable) obj;
                MachineConnector machineConnector2 = machine;
                MachineEntity machineEntity2 = entity;
                return Single.create(new MachinePredictor(machineConnector2, machineEntity2, 2)).onErrorResumeNext(new MachineStepFunction(machineConnector2, machineEntity2, 4));
            case 2:
                Throwable th2 = (Throwable) obj;
                MachineConnector machineConnector3 = machine;
                MachineEntity machineEntity3 = entity;
                // The fallback BleMachine is constructed here, when the step is applied, even if
                // connectBle succeeds.
                return machineConnector3.connectBle(machineEntity3).onErrorReturnItem(new BleMachine(machineEntity3));
            case 3:
                Boolean bool2 = (Boolean) obj;
                MachineConnector machineConnector4 = machine;
                // Step 3 has no fallback, so a predictor failure reaches the subscriber.
                return Single.create(new MachinePredictor(machineConnector4, entity, 1));
            case 4:
                Throwable th3 = (Throwable) obj;
                MachineConnector machineConnector5 = machine;
                MachineEntity machineEntity4 = entity;
                return machineConnector5.connectBle(machineEntity4).onErrorReturnItem(new BleMachine(machineEntity4));
            case 5:
                Throwable th4 = (Throwable) obj;
                MachineConnector machineConnector6 = machine;
                MachineEntity machineEntity5 = entity;
                return Single.create(new MachinePredictor(machineConnector6, machineEntity5, 2)).onErrorResumeNext(new MachineStepFunction(machineConnector6, machineEntity5, 8));
            case 6:
                Throwable th5 = (Throwable) obj;
                MachineConnector machineConnector7 = machine;
                MachineEntity machineEntity6 = entity;
                // A successful Wi-Fi connect continues with step 7. An error from the connect, or
                // one left over from the steps it leads to, becomes a BleMachine.
                return machineConnector7.connectWifi(machineEntity6).flatMap(new MachineStepFunction(machineConnector7, machineEntity6, 7)).onErrorReturnItem(new BleMachine(machineEntity6));
            case 7:
                Boolean bool3 = (Boolean) obj;
                MachineConnector machineConnector8 = machine;
                MachineEntity machineEntity7 = entity;
                return Single.create(new MachinePredictor(machineConnector8, machineEntity7, 1)).onErrorResumeNext(new MachineStepFunction(machineConnector8, machineEntity7, 2));
            // Step 8 and any unmatched stepId land here and run predictor 0 with no fallback.
            default:
                Throwable th6 = (Throwable) obj;
                MachineConnector machineConnector9 = machine;
                return Single.create(new MachinePredictor(machineConnector9, entity, 0));
        }
    }
}
