/*
 * Builds the fixed list of card definitions that CardManager filters and sorts, with one factory
 * method per card. Each definition gets a key that is either a view class's TAG constant or a
 * literal string, and CardManager stores the on/off and position preferences under that key. The
 * add order in createAllCards is the order in which cards appear before the user saves a custom
 * order. Any card without a saved position keeps this relative order after sorting.
 */
package com.obvaza.cards;

import com.obvaza.graph.BluetoothObdCard;
import com.obvaza.graph.CarStatsView;
import com.obvaza.graph.CostSummaryCard;
import com.obvaza.graph.EngineGaugeView;
import com.obvaza.graph.EngineTempCard;
import com.obvaza.graph.FuelCostGraphFragment;
import com.obvaza.graph.FuelEconomyGraphFragment;
import com.obvaza.graph.FuelEconomyPanel;
import com.obvaza.graph.FuelEconomyTrendView;
import com.obvaza.graph.FuelEconomyView;
import com.obvaza.graph.FuelLevelView;
import com.obvaza.graph.FuelStatsView;
import com.obvaza.graph.FuelTrimPanel;
import com.obvaza.graph.GasPriceGraph;
import com.obvaza.graph.ImportView;
import com.obvaza.graph.MonthlyStatusCard;
import com.obvaza.graph.MyCarsCard;
import com.obvaza.graph.WarningCard;
import com.obvaza.graph.OdometerGraph;
import com.obvaza.graph.RealTimeGraphPanel;
import com.obvaza.graph.RefuelView;
import com.obvaza.graph.ReminderView;
import com.obvaza.graph.RepairReminderCard;
import com.obvaza.graph.ServiceStatusCard;
import com.obvaza.graph.TireView;

import java.util.ArrayList;
import java.util.List;

public class CardRegistry {
    /**
     * Returns a new list on each call, so each CardManager holds its own definition instances.
     */
    public static List<CardDefinition> createAllCards() {
        // Keys must stay stable and distinct: renaming one drops the user's saved state for that
        // card, and two cards with the same key would share one on/off flag and one position.
        List<CardDefinition> cards = new ArrayList<>();

        cards.add(createAdCard());
        cards.add(createAdExpressCard());
        cards.add(createObdConnectionCard());

        cards.add(createObdSummaryCard());
        cards.add(createObdSummaryCardDef());
        cards.add(createExpensesCardDef());
        cards.add(createFuelEconomyCardDef());
        cards.add(createReportCardDef());
        cards.add(createOdometerCardDef());
        cards.add(createFuelTrimsCardDef());
        cards.add(createRealTimePerformanceCardDef());
        cards.add(createMassAirFlowAnalysisCardDef());
        cards.add(createServiceHistoryCardDef());
        cards.add(createServiceStatusCardDef());
        cards.add(createDiagnosticsCardDef());
        cards.add(createVoltageCardDef());
        cards.add(createEngineLightsCardDef());
        cards.add(createImportCardDef());
        cards.add(createTireCardDef());

        cards.add(createExpenseItemDef());
        cards.add(createFuelLogItemDef());
        cards.add(createMileageItemDef());
        cards.add(createBatteryCardDef());
        cards.add(createReminderItemDef());
        cards.add(createGasItemDef());
        cards.add(createTripItemDef());
        cards.add(createRepairItemDef());
        cards.add(createReportItemDef());

        cards.add(createFuelEconomyTrendCardDef());
        cards.add(createRefuelCardDef());

        cards.add(createNullItemDef());
        return cards;
    }

    private static CardDefinition createAdExpressCard() {
        // ObdConnectionCard is keyed by WarningCard.TAG, the same class whose view it creates.
        return new ObdConnectionCard(WarningCard.TAG);
    }

    private static CardDefinition createObdConnectionCard() {
        // InsuranceCard is keyed by RepairReminderCard.TAG, matching the view it creates.
        return new InsuranceCard(RepairReminderCard.TAG);
    }

    private static CardDefinition createAdCard() {
        // Keyed by a literal string rather than a TAG constant.
        return new ImportItem("AdExpressCardView");
    }

    private static CardDefinition createObdSummaryCard() {
        // MaintenanceDueCard is keyed by BluetoothObdCard.TAG, the view its createView returns.
        return new MaintenanceDueCard(BluetoothObdCard.TAG);
    }

    private static CardDefinition createObdSummaryCardDef() {
        // Literal key; ObdSummaryCard builds a DataItemView, whose TAG is not used here.
        return new ObdSummaryCard("ObdSummaryCardView");
    }

    private static CardDefinition createExpensesCardDef() {
        return new ExpensesCard(EngineGaugeView.TAG);
    }

    private static CardDefinition createFuelEconomyCardDef() {
        return new FuelEconomyCard(FuelEconomyView.TAG);
    }

    private static CardDefinition createServiceHistoryCardDef() {
        return new ServiceHistoryCard(FuelLevelView.TAG);
    }

    private static CardDefinition createReportCardDef() {
        return new ReportCard(FuelTrimPanel.TAG);
    }

    private static CardDefinition createServiceStatusCardDef() {
        return new ServiceStatusItem(ServiceStatusCard.TAG);
    }

    private static CardDefinition createDiagnosticsCardDef() {
        return new DiagnosticsCard(EngineTempCard.TAG);
    }

    private static CardDefinition createVoltageCardDef() {
        // VoltageCard also takes a literal key rather than a view TAG.
        return new VoltageCard("VoltageCardView");
    }

    private static CardDefinition createOdometerCardDef() {
        return new OdometerCard(RealTimeGraphPanel.TAG);
    }

    private static CardDefinition createFuelTrimsCardDef() {
        // FuelTrimsCard, RealTimePerformanceCard and MassAirFlowAnalysisCard use literal keys as
        // well; changing these strings resets each card's saved state.
        return new FuelTrimsCard("FuelTrimsCardView");
    }

    private static CardDefinition createRealTimePerformanceCardDef() {
        return new RealTimePerformanceCard("RealTimePerformanceCard");
    }

    private static CardDefinition createMassAirFlowAnalysisCardDef() {
        return new MassAirFlowAnalysisCard("MassAirFlowAnalysisCard");
    }

    private static CardDefinition createRefuelCardDef() {
        return new RefuelCard(RefuelView.TAG);
    }

    private static CardDefinition createEngineLightsCardDef() {
        return new EngineLightsCard(CarStatsView.TAG);
    }

    private static CardDefinition createImportCardDef() {
        return new ImportCard(ImportView.TAG);
    }

    private static CardDefinition createBatteryCardDef() {
        // BatteryCard is keyed by MonthlyStatusCard.TAG, the view its createView returns.
        return new BatteryCard(MonthlyStatusCard.TAG);
    }

    private static CardDefinition createFuelEconomyTrendCardDef() {
        return new FuelEconomyTrendCard(FuelEconomyTrendView.TAG);
    }

    private static CardDefinition createTireCardDef() {
        return new TireCard(TireView.TAG);
    }

    private static CardDefinition createMileageItemDef() {
        return new MileageItem(CostSummaryCard.TAG);
    }

    private static CardDefinition createExpenseItemDef() {
        return new ExpenseItem(OdometerGraph.TAG);
    }

    private static CardDefinition createFuelLogItemDef() {
        return new FuelLogItem(FuelEconomyGraphFragment.TAG);
    }

    private static CardDefinition createReminderItemDef() {
        return new ReminderItem(ReminderView.TAG);
    }

    private static CardDefinition createGasItemDef() {
        return new GasItem(FuelCostGraphFragment.TAG);
    }

    private static CardDefinition createTripItemDef() {
        return new TripItem(FuelStatsView.TAG);
    }

    private static CardDefinition createRepairItemDef() {
        return new RepairItem(GasPriceGraph.TAG);
    }

    private static CardDefinition createReportItemDef() {
        return new ReportItem(FuelEconomyPanel.TAG);
    }



    private static CardDefinition createNullItemDef() {
        // Added last, so with no saved order it sorts after every other card.
        return new NullItem(MyCarsCard.TAG);
    }
}
